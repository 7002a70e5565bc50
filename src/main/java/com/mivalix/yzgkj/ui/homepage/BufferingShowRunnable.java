/*
 * Posted like BufferingHideRunnable, which hides the layer again; both touch only loadingLayout,
 * so the order they are posted in decides what shows.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

/**
 * Shows the loading layer while the player buffers.
 */
class BufferingShowRunnable implements Runnable {
    final CompletedCourseListActivity activity;

    BufferingShowRunnable(CompletedCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
    }
}
