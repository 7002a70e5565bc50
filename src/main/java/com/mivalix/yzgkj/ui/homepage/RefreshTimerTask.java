/*
 * Timer task that, on each tick on the Timer's thread, hands a RefreshRunnable to the activity's
 * UI thread instead of calling the activity directly.
 */
package com.mivalix.yzgkj.ui.homepage;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
	final SubSessionActivity activity;

	RefreshTimerTask(SubSessionActivity subSessionActivity) {
		this.activity = subSessionActivity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new RefreshRunnable(this));
	}
}
