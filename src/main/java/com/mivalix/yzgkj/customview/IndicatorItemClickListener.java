/*
 * Click listener for one indicator item, bound to its index, that moves the indicator's pager to
 * that page.
 */
package com.mivalix.yzgkj.customview;

import android.view.View;

class IndicatorItemClickListener implements android.view.View.OnClickListener {

	final QuesNumIndicator indicator;
	final int index;
	
	IndicatorItemClickListener(QuesNumIndicator indicator, int index) {
		this.indicator = indicator;
		this.index = index;
	}
	
	@Override
	public void onClick(View view) {
		// Throws NullPointerException if the indicator has no pager set.
		indicator.mViewPager.setCurrentItem(index);		
	}

}
