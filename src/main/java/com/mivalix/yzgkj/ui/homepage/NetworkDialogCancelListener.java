package com.mivalix.yzgkj.ui.homepage;

import android.content.DialogInterface;


/**
 * The cancel button of the network dialog ends in the activity's vanishVideo.
 */
class NetworkDialogCancelListener implements DialogInterface.OnClickListener
{final NetworkDialogRunnable owner;
	NetworkDialogCancelListener(NetworkDialogRunnable owner) 
	{
		this.owner = owner;}
		@Override
		public void onClick(DialogInterface dialogInterface, int i)
		{
			owner.activity.vanishVideo();
		}
}
