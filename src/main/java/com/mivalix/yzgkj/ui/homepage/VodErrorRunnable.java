/*
 * Runs on the UI thread after the replay fails to load. It hides loadingImage and shows the
 * failure code in a toast through commonToast.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

/**
 * Says that the recording could not be had.
 */
class VodErrorRunnable implements Runnable {
    final CompletedCourseListActivity activity;
    final int code;

    VodErrorRunnable(CompletedCourseListActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        activity.loadingImage.setVisibility(View.GONE);
        activity.commonToast("视频加载失败（" + code + "）");
    }
}
