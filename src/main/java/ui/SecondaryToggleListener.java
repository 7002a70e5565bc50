/*
 * Forwards every check change of the bound toggle to activity.hidePasswordAgain. Both states make
 * the same call, so that method alone decides the resulting visibility.
 */
package ui;

import android.widget.CompoundButton;

class SecondaryToggleListener implements CompoundButton.OnCheckedChangeListener {
    final WeiXueXiFindPassWordActivity activity;

    SecondaryToggleListener(WeiXueXiFindPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.hidePasswordAgain();
        } else {
            activity.hidePasswordAgain();
        }
    }
}
