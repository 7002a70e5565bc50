/*
 * On a long press, shows setPwdInput as plain text and sets setNumberHideCheck's background to the
 * icon_login_not_pwd image.
 */
package ui;

import android.text.method.HideReturnsTransformationMethod;
import android.view.View;

import mobile.sunland.com.common.R;

class SetNumberLongClickListener implements View.OnLongClickListener {
    final WeiXueXiLoginActivity activity;

    SetNumberLongClickListener(WeiXueXiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.setNumberHideCheck.setBackgroundResource(R.mipmap.icon_login_not_pwd);
        activity.setPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // Puts the cursor after the last character, so typing goes on at the end of the revealed
        // text.
        activity.setPwdInput.setSelection(activity.setPwdInput.getText().length());
        // Returning false leaves the long click unconsumed, so other long-click handling on the
        // view still runs.
        return false;
    }
}
