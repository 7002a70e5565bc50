package com.mivalix.yzgkj.ui.homepage;

import android.content.DialogInterface;


/**
 * OK on the error dialog finishes the whole activity.
 */
class ErrorDialogOkListener implements DialogInterface.OnClickListener {

	final ErrorDialogHandler owner;
	
	ErrorDialogOkListener(ErrorDialogHandler owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.activity.finish();
	}

}
