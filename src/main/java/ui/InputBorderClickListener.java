/*
 * When the bound view is clicked, colors the passwordLine underline dark green. Nothing here turns
 * it back to gray.
 */
package ui;

import android.view.View;

import mobile.sunland.com.common.R;

class InputBorderClickListener implements View.OnClickListener {
    final WeiXueXiFindPassWordActivity activity;

    InputBorderClickListener(WeiXueXiFindPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passwordLine.setBackgroundResource(R.drawable.shape_input_phone_border_dark_green);
    }
}
