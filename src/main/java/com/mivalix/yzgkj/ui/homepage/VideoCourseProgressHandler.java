/*
 * Runs on the UI thread for each message from VideoCourseProgressTimerTask and ignores the message
 * content. It reads mediaPlayer's position and passes it to controlFragment.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.os.Handler;
import android.os.Message;


/**
 * Updates the control fragment's seek bar and play time from the player position. It skips the
 * update when there is no player or the duration is not positive.
 */
class VideoCourseProgressHandler extends Handler
{
	final MyVideoCourseActivity activity;
	VideoCourseProgressHandler(MyVideoCourseActivity activity) 
	{
		this.activity = activity;
	}
		@Override
		public void handleMessage(Message msg) 
		{
			if (activity.mediaPlayer != null) 
			{
				int currentPosition = activity.mediaPlayer.getCurrentPosition();
				if (activity.getDuration() > 0) 
				{
					activity.controlFragment.setSkbProgress(activity.getDuration(),currentPosition);
					activity.controlFragment.setPlayDuration(currentPosition);
				}
			}
		}
}
