package ui;

import android.view.View;

import mobile.sunland.com.common.R;

class FocusBorderListener implements View.OnFocusChangeListener {
    final WeiXueXiLoginActivity activity;

    FocusBorderListener(WeiXueXiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.inputPwdLine.setBackgroundResource(R.drawable.shape_input_phone_border_dark_green);
        }
    }
}
