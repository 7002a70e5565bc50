package ui;

import android.widget.CompoundButton;

class FirstFieldToggleListener implements CompoundButton.OnCheckedChangeListener {
    final WeiXueXiLoginActivity activity;

    FirstFieldToggleListener(WeiXueXiLoginActivity activity) {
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
