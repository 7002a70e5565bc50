/*
 * Moves the home tips on by one: the first tip layout is hidden and the second is shown, with
 * nothing saved.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

class ShowTipListener implements View.OnClickListener {
    final HomePageActivity activity;

    ShowTipListener(HomePageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.tipOneLayout.setVisibility(View.GONE);
        this.activity.tipTwoLayout.setVisibility(View.VISIBLE);
    }
}
