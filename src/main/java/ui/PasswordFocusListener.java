/*
 * Turns the password line dark green when the field gains focus. Losing focus changes nothing, so
 * the line keeps whatever background was last set.
 */
package ui;

import android.view.View;

import mobile.sunland.com.common.R;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final WeiXueXiLoginActivity activity;

    PasswordFocusListener(WeiXueXiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.inputPwdLine.setBackgroundResource(R.drawable.shape_input_phone_border_dark_green);
        }
    }
}
