/*
 * Each tap calls runBackgroundTask, which restarts the about page's water animation. Nothing here
 * filters out taps that arrive while a fill is still running.
 */
package com.mivalix.yzgkj.ui.setting;

import android.view.View;

/**
 * A tap on the water circle fills it again from empty.
 */
class SinkingClickListener implements View.OnClickListener {

    private final AboutUsActivity activity;

    SinkingClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.runBackgroundTask();
    }
}
