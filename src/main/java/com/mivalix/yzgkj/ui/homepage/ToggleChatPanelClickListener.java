/*
 * Switches questionLayout between VISIBLE (0) and GONE (8). Any state other than VISIBLE,
 * including INVISIBLE, counts as hidden, so a click shows it.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

class ToggleChatPanelClickListener implements android.view.View.OnClickListener {
    final SimpleOnliveVideoActivity activity;

    ToggleChatPanelClickListener(SimpleOnliveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.questionLayout.getVisibility() == 0) {
            activity.questionLayout.setVisibility(8);
        } else {
            activity.questionLayout.setVisibility(0);
        }
    }
}
