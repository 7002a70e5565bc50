package com.mivalix.yzgkj.ui.homepage;


/**
 * Posted by UiTimerTask.run and executes on the UI thread.
 */
class UiRefreshRunnable implements Runnable
{
	final UiTimerTask owner;
	UiRefreshRunnable(UiTimerTask owner)
	{
		this.owner = owner;
	}
	@Override
	public void run()
	{
		owner.activity.sendNotifyMessage();
	}
}
