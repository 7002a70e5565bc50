/*
 * Click listener that opens WeiXueXiLoginActivity with the app name as the "app" extra, then
 * finishes the dialog's host activity and dismisses the dialog.
 */
package com.mivalix.yzgkj.customview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivalix.yzgkj.R;

import ui.WeiXueXiLoginActivity;

class LoginPromptLoginListener implements android.view.View.OnClickListener {

  final LoginPromptDialog dialog;

  LoginPromptLoginListener(LoginPromptDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(dialog.context, WeiXueXiLoginActivity.class);
    intent.putExtra("app", dialog.context.getResources().getString(R.string.app_name));
    dialog.context.startActivity(intent);
    ((Activity)dialog.context).finish();
    dialog.dismiss();
  }
}
