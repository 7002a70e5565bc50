package com.mivalix.yzgkj.ui.homepage;

import java.util.TimerTask;


/**
 * Runs on the Timer thread and moves to the UI thread before notifying the activity.
 */
class UiTimerTask extends TimerTask
{
	final MyVideoCourseActivity activity;
	UiTimerTask(MyVideoCourseActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void run()
	{
		activity.runOnUiThread(new UiRefreshRunnable(this));
	}
}
