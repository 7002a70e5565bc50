/*
 * A Runnable so the change can be posted to the UI thread; BufferingShowRunnable makes the same
 * layer visible again.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

/**
 * Hides the loading layer when the player has buffered.
 */
class BufferingHideRunnable implements Runnable {
    final CompletedCourseListActivity activity;

    BufferingHideRunnable(CompletedCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
