/*
 * Takes the activity from either owning runnable, so one listener class serves both dialogs; a
 * click only launches the system wireless settings and dismisses nothing itself.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * The settings button of the network dialog opens the system's network settings; it serves the
 * no-network notice of both the video page and the lesson page.
 */
class NetworkDialogSettingsListener implements DialogInterface.OnClickListener
{final Activity activity;
	NetworkDialogSettingsListener(NetworkDialogRunnable owner) 
	{
		this.activity = owner.activity;}
	NetworkDialogSettingsListener(NetworkNoticeRunnable owner)
	{
		this.activity = owner.activity;}
		@Override
		public void onClick(DialogInterface dialogInterface, int i)
		{
			activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		}
}
