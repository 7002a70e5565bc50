/*
 * Calls sendRetryMessage on the timer task's activity; RefreshTimerTask posts it so the call runs
 * on the UI thread.
 */
package com.mivalix.yzgkj.ui.homepage;

class RefreshRunnable implements Runnable {
	final RefreshTimerTask task;

	RefreshRunnable(RefreshTimerTask refreshTimerTask) {
		this.task = refreshTimerTask;
	}

	@Override
	public void run() {
		task.activity.sendRetryMessage();
	}
}
