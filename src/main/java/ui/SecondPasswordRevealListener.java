/*
 * On a long press, shows passwordAgainEdit as plain text and swaps the hidePasswordAgainBox icon,
 * in the same way as FirstPasswordRevealListener.
 */
package ui;

import android.text.method.HideReturnsTransformationMethod;
import android.view.View;

import mobile.sunland.com.common.R;

class SecondPasswordRevealListener implements View.OnLongClickListener {
    final WeiXueXiFindPassWordActivity activity;

    SecondPasswordRevealListener(WeiXueXiFindPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.hidePasswordAgainBox.setBackgroundResource(R.mipmap.icon_login_not_pwd);
        activity.passwordAgainEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // Keeps the cursor at the end of the revealed text; returning false leaves the long press
        // unconsumed.
        activity.passwordAgainEdit.setSelection(activity.passwordAgainEdit.getText().length());
        return false;
    }
}
