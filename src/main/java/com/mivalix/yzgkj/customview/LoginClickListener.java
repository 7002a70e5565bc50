/*
 * Handles the login button of LoginPromptDialog. It opens WeiXueXiLoginActivity with the app name
 * in the "app" extra, then finishes the dialog's context and closes the dialog, so that context
 * must be an Activity.
 */
package com.mivalix.yzgkj.customview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivalix.yzgkj.R;

import ui.WeiXueXiLoginActivity;

class LoginClickListener implements View.OnClickListener {
	final LoginPromptDialog dialog;
	
	LoginClickListener(LoginPromptDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialog.context, WeiXueXiLoginActivity.class);
		
		intent.putExtra("app", dialog.context.getResources().getString(R.string.app_name));
		dialog.context.startActivity(intent);
		
		((Activity)dialog.context).finish();
		dialog.dismiss();
	}
}
