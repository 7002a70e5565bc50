/*
 * View click listener that sets the activity's open-video toggle text to the close-video string
 * resource and then dismisses the dialog it was built with.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.AlertDialog;
import android.view.View;

import com.mivalix.yzgkj.R;

class CloseVideoClickListener implements View.OnClickListener {
	final SubSessionActivity activity;
	final AlertDialog dialog;

	CloseVideoClickListener(SubSessionActivity subSessionActivity,
			AlertDialog alertDialog) {
		this.activity = subSessionActivity;
		this.dialog = alertDialog;
	}

	@Override
	public void onClick(View view) {
		activity.openVideoCheck.setText(activity.getResources().getText(
				R.string.sub_bt_close_video));
		dialog.dismiss();
	}
}
