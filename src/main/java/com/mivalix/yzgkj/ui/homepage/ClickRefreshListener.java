/*
 * Click handler that logs the user out through HomePageActivity.logout, whatever view was clicked.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

class ClickRefreshListener implements View.OnClickListener {
    final HomePageActivity activity;

    ClickRefreshListener(HomePageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.logout();
    }
}
