/*
 * Click listener that dismisses its login prompt dialog and does nothing else when the button is
 * tapped.
 */
package com.mivalix.yzgkj.customview;

import android.view.View;

class LoginPromptDismissListener implements android.view.View.OnClickListener {

  final LoginPromptDialog dialog;

  LoginPromptDismissListener(LoginPromptDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
      dialog.dismiss();
  }
}
