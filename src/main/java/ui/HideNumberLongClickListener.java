/*
 * On a long press, shows pwdInput as plain text and sets hideNumberCheck's background to the
 * icon_login_not_pwd image.
 */
package ui;

import android.text.method.HideReturnsTransformationMethod;
import android.view.View;

import mobile.sunland.com.common.R;

class HideNumberLongClickListener implements View.OnLongClickListener {
    final WeiXueXiLoginActivity activity;

    HideNumberLongClickListener(WeiXueXiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.hideNumberCheck.setBackgroundResource(R.mipmap.icon_login_not_pwd);
        activity.pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // Puts the cursor after the last character, so typing continues at the end of the revealed
        // text.
        activity.pwdInput.setSelection(activity.pwdInput.getText().length());
        // Returning false leaves the long click unconsumed, so other long-click handling on the
        // view still runs.
        return false;
    }
}
