/*
 * Links the login password's show/hide check box to the activity. Whether the box becomes checked
 * or unchecked, the same showPassword call runs with hideNumberCheck and pwdInput, so that method
 * alone decides how the field is shown.
 */
package ui;

import android.widget.CompoundButton;

class HideNumberCheckListener implements CompoundButton.OnCheckedChangeListener {
    final WeiXueXiLoginActivity activity;

    HideNumberCheckListener(WeiXueXiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.showPassword(activity.hideNumberCheck,activity.pwdInput);
        } else {
            activity.showPassword(activity.hideNumberCheck,activity.pwdInput);
        }
    }
}
