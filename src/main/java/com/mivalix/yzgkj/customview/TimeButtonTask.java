/*
 * Timer task that, on each run, posts message 1 to the button's handler, so button changes happen
 * on that handler's looper thread rather than on the timer's thread.
 */
package com.mivalix.yzgkj.customview;

import java.util.TimerTask;

class TimeButtonTask extends TimerTask {

	final TimeButton button;
	
	TimeButtonTask(TimeButton button) {
		this.button = button;
	}
	
    @Override
    public void run() {
    	button.handler.sendEmptyMessage(1);
    }
}
