/*
 * Runs on every edit of the login password field. From nothing but whether the field is empty, it
 * sets together the sign-in button's clickability and background and the password line's
 * background.
 */
package ui;

import android.text.Editable;
import android.text.TextWatcher;

import mobile.sunland.com.common.R;

/**
 * Enables the login button and highlights the password line while the field holds any text.
 */
class PasswordTextWatcher implements TextWatcher {
    final WeiXueXiLoginActivity activity;

    PasswordTextWatcher(WeiXueXiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            // Taps are gated with setClickable only; the button's enabled state is never changed
            // here.
            activity.btSignIn.setClickable(true);
            activity.btSignIn.setBackgroundResource(R.drawable.shape_login_bt_available);
            activity.inputPwdLine.setBackgroundResource(R.drawable.shape_input_phone_border_dark_green);
        } else if (s.length() == 0) {
            // Clearing the password makes sign-in unclickable even if the phone number is filled
            // in, because only this field is looked at.
            activity.btSignIn.setClickable(false);
            activity.btSignIn.setBackgroundResource(R.drawable.shape_login_bt_un_available);
            activity.inputPwdLine.setBackgroundResource(R.drawable.shape_input_phone_border_gray);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
