/*
 * Finishes the replay screen itself, not just the prompt, so declining to watch off wifi closes
 * the whole screen before anything is loaded.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

/**
 * "Cancel" on the off-wifi prompt: leaves the replay screen.
 */
class CancelWatchListener implements View.OnClickListener {
    final CompletedCourseListActivity activity;

    CancelWatchListener(CompletedCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
