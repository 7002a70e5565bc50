/*
 * Acts only in onTextChanged and writes straight to the activity's authCodeInput and inputAuthLine
 * fields, so both must be assigned before the field's first edit.
 */
package ui;

import android.text.Editable;
import android.text.TextWatcher;

import mobile.sunland.com.common.R;

/**
 * Restores the code field from the wrong-code state and highlights its line while it holds text.
 */
class AuthCodeTextWatcher implements TextWatcher {
    final WeiXueXiLoginActivity activity;

    AuthCodeTextWatcher(WeiXueXiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            // Resetting the text color on every keystroke while text is present overrides whatever
            // color the field showed before.
            activity.authCodeInput.setTextColor(activity.getResources().getColor(R.color.login_page_bg));
            activity.inputAuthLine.setBackgroundResource(R.drawable.shape_input_phone_border_dark_green);
        } else if (s.length() == 0) {
            // When the field is emptied only the line goes back to gray; the text color is left as
            // it was.
            activity.inputAuthLine.setBackgroundResource(R.drawable.shape_input_phone_border_gray);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
