package com.mivalix.yzgkj.ui.homepage;

import android.support.v4.view.ViewPager;

/**
 * Passes the selected page index to the activity so it shows the matching tab. Scroll callbacks
 * are ignored.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final MyVideoCourseActivity activity;
	
	PageChangeListener(MyVideoCourseActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.showSelectedCoursewareLecturetab(position);
	}

}
