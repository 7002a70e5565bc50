package com.mivalix.yzgkj.customview;

import android.support.v4.view.ViewPager;
import android.util.Log;

/**
 * Passes pager events to the indicator: scrolling moves it, and a selected page updates the
 * highlighted number.
 */
class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {

	final QuesNumIndicator indicator;
	
	IndicatorPageChangeListener(QuesNumIndicator indicator) {
		this.indicator = indicator;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageSelected(int position) {
		Log.i("wjk", "onPageSelected()" + position);
        // focusIndex is assigned last, so resetFocus and setViewChosed still see the previous page
        // in that field.
        indicator.scrollIndex = position;
        indicator.resetFocus();
        indicator.adaptAlphaAnimate();
        indicator.setViewChosed(position);
        indicator.focusIndex = position;		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Called on every frame of a swipe, so the indicator tracks the fractional position, not
		// just whole pages.
		indicator.scroll(position, positionOffset);
	}

}
