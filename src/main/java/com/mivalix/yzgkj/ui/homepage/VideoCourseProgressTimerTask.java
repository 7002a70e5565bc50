/*
 * The Timer task behind MyVideoCourseActivity's progress updates. The empty message carries no
 * data, so it serves only as a tick.
 */
package com.mivalix.yzgkj.ui.homepage;

import java.util.TimerTask;


/**
 * Runs on the Timer thread and signals uiHandler only once the activity is prepared.
 */
class VideoCourseProgressTimerTask extends TimerTask 
{
	final MyVideoCourseActivity activity;
	
	VideoCourseProgressTimerTask(MyVideoCourseActivity activity) 
	{ this.activity = activity;}
		@Override
		public void run() 
		{
			if (activity.prepared)
				activity.uiHandler.sendEmptyMessage(0);
		}
}
