/*
 * Watches the text field this watcher is attached to. While that field and passwordEdit both hold
 * text, the reset button is enabled, and its drawable and the passwordAgainLine underline are
 * swapped to match.
 */
package ui;

import android.text.Editable;
import android.text.TextWatcher;

import mobile.sunland.com.common.R;

class FindPassTextWatcher implements TextWatcher {
    final WeiXueXiFindPassWordActivity activity;

    FindPassTextWatcher(WeiXueXiFindPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // If this field has text but passwordEdit is empty, neither branch runs and the button
        // keeps its previous state. The button is disabled only when this field itself becomes
        // empty.
        if (s.length() > 0 && activity.passwordEdit.getText().length() > 0) {
            activity.resetButton.setClickable(true);
            activity.resetButton.setBackgroundResource(R.drawable.shape_login_bt_available);
            activity.passwordAgainLine.setBackgroundResource(R.drawable.shape_input_phone_border_dark_green);
        } else if (s.length() == 0) {
            activity.resetButton.setClickable(false);
            activity.resetButton.setBackgroundResource(R.drawable.shape_login_bt_un_available);
            activity.passwordAgainLine.setBackgroundResource(R.drawable.shape_input_phone_border_gray);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
