/*
 * Hides the second home-page tip and saves has_home_tip as false in AppPreferences.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

import com.mivalix.yzgkj.util.AppPreferences;

class HideTipListener implements View.OnClickListener {
    final HomePageActivity activity;

    HideTipListener(HomePageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.tipTwoLayout.setVisibility(View.GONE);
        AppPreferences appPreferences = AppPreferences.getInstance(this.activity);
        appPreferences.saveBoolean("has_home_tip", false);
    }
}
