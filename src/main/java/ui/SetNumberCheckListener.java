/*
 * Links the show/hide check box of the set-password field to the activity. In either checked state
 * the same showPassword call runs with setNumberHideCheck and setPwdInput, so that method alone
 * decides how the field is shown.
 */
package ui;

import android.widget.CompoundButton;

class SetNumberCheckListener implements CompoundButton.OnCheckedChangeListener {
    final WeiXueXiLoginActivity activity;

    SetNumberCheckListener(WeiXueXiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.showPassword(activity.setNumberHideCheck,activity.setPwdInput);
        } else {
            activity.showPassword(activity.setNumberHideCheck,activity.setPwdInput);
        }
    }
}
