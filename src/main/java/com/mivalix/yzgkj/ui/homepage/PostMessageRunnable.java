package com.mivalix.yzgkj.ui.homepage;

import android.os.Message;


/**
 * Sends a message with the given what code and drops it when messageHandler is null.
 */
class PostMessageRunnable implements Runnable
{
	final MyVideoCourseActivity activity;
	final int what;
	
	PostMessageRunnable(MyVideoCourseActivity activity, int what)
	{
		this.activity = activity;
		this.what = what;
	}
	
	@Override
	public void run()
	{
		// A new Message is created on each run because a Message that has been sent cannot be
		// queued again.
		Message message = new Message();
		message.what = this.what;
		
		if (null != activity.messageHandler)
		{
			activity.messageHandler.sendMessage(message);
		}
	}
}
