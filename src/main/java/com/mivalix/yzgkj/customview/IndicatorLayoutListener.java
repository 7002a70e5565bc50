/*
 * One-shot layout callback that builds the indicator's number views once its size is known, wires
 * their clicks, syncs it to the first page and notifies the init listener.
 */
package com.mivalix.yzgkj.customview;

import android.view.ViewTreeObserver;

class IndicatorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

	final QuesNumIndicator indicator;
	
	IndicatorLayoutListener(QuesNumIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onGlobalLayout() {
		// Width and height are only real after layout, which is why this work waits for this
		// callback.
		indicator.totalWidth = indicator.getWidth();
		int height = indicator.getHeight();
		// Removed before anything else, so it runs once even when no titles exist and later
		// layouts never rebuild the views.
		indicator.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		if ((indicator.tabItemTitles == null) || (indicator.tabItemTitles.size() <= 0))
			return;
		else {
			// Clears old children so the views are not added twice.
			indicator.removeAllViews();
	        for (int i = 0; i < indicator.tabItemTitles.size(); i++)
	        {
	          String str = indicator.tabItemTitles.get(i);
	          indicator.addView(indicator.createNumView(str, indicator.totalWidth, height));
	        }
	        indicator.setItemClickEvent();
	        if (indicator.mViewPager != null) {
	        	// Skipped when no pager is attached; page 0 with zero offset is the starting
	        	// scroll position.
	        	indicator.scroll(0, 0.0F);
	        }
	        if (indicator.initCompleteListener != null) {
	        	indicator.initCompleteListener.onInitCompleted();
	        }
	        indicator.setViewChosed(0);
	        indicator.adaptAlphaAnimate();
		}        
	}
}
