package com.mivalix.yzgkj.ui.homepage;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * The settings button of the network dialog opens the system's network settings.
 */
class NetworkDialogSettingsListener implements DialogInterface.OnClickListener
{final NetworkDialogRunnable owner;
	NetworkDialogSettingsListener(NetworkDialogRunnable owner) 
	{
		this.owner = owner;}
		@Override
		public void onClick(DialogInterface dialogInterface, int i)
		{
			owner.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		}
}
