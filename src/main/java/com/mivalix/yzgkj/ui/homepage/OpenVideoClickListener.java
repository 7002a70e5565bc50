/*
 * View click listener that vanishes the activity's video, sets the toggle text to the open-video
 * string resource, then dismisses the dialog it holds.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.AlertDialog;
import android.view.View;

import com.mivalix.yzgkj.R;

class OpenVideoClickListener implements View.OnClickListener {
	final SubSessionActivity activity;
	final AlertDialog dialog;

	OpenVideoClickListener(SubSessionActivity subSessionActivity,
			AlertDialog alertDialog) {
		this.activity = subSessionActivity;
		this.dialog = alertDialog;
	}

	@Override
	public void onClick(View view) {
		activity.vanishVideo();
		activity.openVideoCheck.setText(activity.getResources().getText(
				R.string.sub_bt_open_video));
		dialog.dismiss();
	}
}
