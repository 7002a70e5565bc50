/*
 * One flag gates both of the pager's touch paths. While it is false, onInterceptTouchEvent never
 * claims a gesture, so children still get their touches. onTouchEvent consumes whatever reaches
 * the pager without paging.
 */
package com.mivalix.yzgkj.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose paging can be switched off with setScrollable(false); it starts enabled.
 */
public class SdViewPager extends ViewPager {
	
	private boolean scrollable = true;

    public SdViewPager(Context context) {
        super(context);
    }
    
    public SdViewPager(Context context, AttributeSet set) {
		super(context, set);
	}

    /* (non-Javadoc)
    * @see android.support.v4.view.ViewPager#onInterceptTouchEvent(android.view.MotionEvent)
    */ 
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting while disabled keeps child views fully touchable.
        if (!(scrollable)) {
			return false;
		}
        return super.onInterceptTouchEvent(ev);
    }

    /* (non-Javadoc)
    * @see android.support.v4.view.ViewPager#onTouchEvent(android.view.MotionEvent)
    */ 
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
         /**
          * 如果不可滚动因为拦截事件的时候是直接return false的
          * 所以Touch事件都不能响应，也就不能滚动View了
          * 解决办法是在onTouch的时候return true就能屏蔽ViewPager1中的所有事件了。
          */
         if (!(scrollable)) {
        	 return true;
         }
         return super.onTouchEvent(ev);
    }
    
	/**
	 * @return the scrollable
	 */
	public boolean isScrollble() {
		// Reports the flag that both touch methods read.
		return scrollable;
	}

	/**
	 * @param scrollable the scrollable to set
	 */
	public void setScrollable(boolean scrollable) {
		// The flag is read on every event, so a change applies from the next touch event, even
		// during a drag.
		this.scrollable = scrollable;
	}

}
