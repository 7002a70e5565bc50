/*
 * Watches the login activity's phone field. Only while confirmNextMode is true does it swap
 * confirmButton between the allow-next and not-next icons.
 */
package ui;

import android.text.Editable;
import android.text.TextWatcher;

import mobile.sunland.com.common.R;

/**
 * Shows the next icon as available once the number has 11 digits. After a check the same button
 * is the delete icon, which typing leaves alone.
 */
class PhoneTextWatcher implements TextWatcher {
    final WeiXueXiLoginActivity activity;

    PhoneTextWatcher(WeiXueXiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Outside confirm-next mode it returns at once, leaving the button's image untouched.
        if (!activity.confirmNextMode) {
            return;
        }
        // The test is length only: exactly 11 characters of any kind show allow-next, while 10 or
        // 12 characters show not-next.
        if (s.length() == 11) {
            activity.confirmButton.setBackgroundResource(R.mipmap.icon_login_allow_next);
        } else {
            activity.confirmButton.setBackgroundResource(R.mipmap.icon_login_not_next);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
