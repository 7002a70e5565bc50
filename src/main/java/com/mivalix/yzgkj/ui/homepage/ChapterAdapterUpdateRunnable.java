/*
 * Installs a chapter pager adapter on the activity's view pager. When the adapter has no pages it
 * first shows a snackbar saying the chapter has no questions. The adapter is still set when it is
 * empty.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.support.v4.app.FragmentStatePagerAdapter;

import app.session.CommonUtil;

class ChapterAdapterUpdateRunnable implements Runnable {
	final SubSessionActivity activity;
	final FragmentStatePagerAdapter adapter;

	ChapterAdapterUpdateRunnable(SubSessionActivity subSessionActivity,
			FragmentStatePagerAdapter chapterAdapter) {
		this.activity = subSessionActivity;
		this.adapter = chapterAdapter;
	}

	@Override
	public void run() {
        if (adapter.getCount() == 0) {
            CommonUtil.snackbarToast(activity, "本章节没有答题");
        }
		activity.viewPager.setAdapter(adapter);

	}
}
