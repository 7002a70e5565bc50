/*
 * On a long press, shows passwordEdit as plain text and swaps the hidePasswordBox icon.
 */
package ui;

import android.text.method.HideReturnsTransformationMethod;
import android.view.View;

import mobile.sunland.com.common.R;

class FirstPasswordRevealListener implements View.OnLongClickListener {
    final WeiXueXiFindPassWordActivity activity;

    FirstPasswordRevealListener(WeiXueXiFindPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.hidePasswordBox.setBackgroundResource(R.mipmap.icon_login_not_pwd);
        activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // Puts the cursor after the last character so typing continues at the end. Returning false
        // leaves the long press unconsumed.
        activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
        return false;
    }
}
