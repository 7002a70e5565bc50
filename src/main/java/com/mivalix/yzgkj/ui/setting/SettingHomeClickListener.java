/*
 * Click handling for the settings home screen: both return views act as Back. The exit view starts
 * a LogoutThread that reports to the activity's AccountLogoutHandler.
 */
package com.mivalix.yzgkj.ui.setting;

import android.view.View;

import com.mivalix.yzgkj.R;

class SettingHomeClickListener implements View.OnClickListener {

    private final SettingHomeActivity activity;

    SettingHomeClickListener(SettingHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_activity_btn_return:
            case R.id.iv_setting_page_head_return_text:
                activity.onBackPressed();
                break;
            case R.id.setting_home_user_exit:
                // A new thread is started on every click, so repeated taps send repeated logout
                // requests.
                new LogoutThread(activity, activity.handler).start();
                break;
            default:
                break;
        }
    }
}
