/*
 * Dialog button listener that dismisses the dialog held in the activity's dialog field, rather
 * than the interface passed to onClick.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.DialogInterface;

class ErrorDialogDismissListener implements DialogInterface.OnClickListener {
	final SubSessionActivity activity;

	ErrorDialogDismissListener(SubSessionActivity subSessionActivity) {
		this.activity = subSessionActivity;
	}

	@Override
	public void onClick(DialogInterface anInterface, int i) {
		activity.dialog.dismiss();
	}
}
