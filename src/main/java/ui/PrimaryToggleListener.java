/*
 * Forwards every check change of the bound toggle to activity.hidePassword. The checked and
 * unchecked states make the same call, so that method alone decides the resulting visibility.
 */
package ui;

import android.widget.CompoundButton;

class PrimaryToggleListener implements CompoundButton.OnCheckedChangeListener {
    final WeiXueXiFindPassWordActivity activity;

    PrimaryToggleListener(WeiXueXiFindPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.hidePassword();
        } else {
            activity.hidePassword();
        }
    }
}
