package ui;

import android.widget.CompoundButton;

class SecondFieldToggleListener implements CompoundButton.OnCheckedChangeListener {
    final WeiXueXiLoginActivity activity;

    SecondFieldToggleListener(WeiXueXiLoginActivity activity) {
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
