/*
 * Watches setPwdInput and also reads authCodeInput. The register button therefore depends on both
 * fields, but it is re-evaluated only when the password is edited; typing a code afterwards does
 * not run this check.
 */
package ui;

import android.text.Editable;
import android.text.TextWatcher;

import mobile.sunland.com.common.R;

/**
 * Enables the register button once a code and a password are typed, and highlights the password
 * line while the field holds text.
 */
class SetPasswordTextWatcher implements TextWatcher {
    final WeiXueXiLoginActivity activity;

    SetPasswordTextWatcher(WeiXueXiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // If there is a password but the code field is empty, neither branch runs, so the button
        // and line keep their previous look. Example: typing "a" into the password before any code
        // leaves register unclickable and the line gray.
        if (s.length() > 0 && activity.authCodeInput.getText().length() > 0) {
            activity.btRegister.setClickable(true);
            activity.btRegister.setBackgroundResource(R.drawable.shape_login_bt_available);
            activity.inputSetPwdLine.setBackgroundResource(R.drawable.shape_input_phone_border_dark_green);
        } else if (s.length() == 0) {
            activity.btRegister.setClickable(false);
            activity.btRegister.setBackgroundResource(R.drawable.shape_login_bt_un_available);
            activity.inputSetPwdLine.setBackgroundResource(R.drawable.shape_input_phone_border_gray);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
