/*
 * Enables or disables the password-recovery access button as its field is edited. Any non-empty
 * text makes the button clickable with the available style and a dark green underline. Empty text
 * makes it unclickable with a gray underline.
 */
package ui;

import android.text.Editable;
import android.text.TextWatcher;

import mobile.sunland.com.common.R;

class FindPasswordTextWatcher implements TextWatcher {
    final WeiXueXiFindPassWordActivity activity;

    FindPasswordTextWatcher(WeiXueXiFindPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Length is never negative, so the second branch catches exactly the empty case.
        if (s.length() > 0) {
            activity.accessButton.setClickable(true);
            // The verify field's text color is set only on this branch, so clearing the field
            // keeps the last color applied.
            activity.verifyEdit.setTextColor(activity.getResources().getColor(R.color.login_page_bg));
            activity.accessButton.setBackgroundResource(R.drawable.shape_login_bt_available);
            activity.lineImage.setImageResource(R.drawable.shape_input_phone_border_dark_green);

        } else if (s.length() == 0) {
            activity.accessButton.setClickable(false);
            activity.accessButton.setBackgroundResource(R.drawable.shape_login_bt_un_available);
            activity.lineImage.setImageResource(R.drawable.shape_input_phone_border_gray);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
