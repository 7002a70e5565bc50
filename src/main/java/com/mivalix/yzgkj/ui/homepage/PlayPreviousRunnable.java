/*
 * Steps back one lesson through the same onItemClick path that a tap on the list uses.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

/**
 * Plays the lesson before the current one, if there is one.
 */
class PlayPreviousRunnable implements Runnable {
    final CompletedCourseListActivity activity;

    PlayPreviousRunnable(CompletedCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.nextLastLayout.setVisibility(View.GONE);
        activity.nextOrLastText.setVisibility(View.GONE);
        // Index 0 has no predecessor, so only a toast shows; at 3 it plays entry 2. The overlay is
        // hidden either way.
        if (activity.currentIndex == 0) {
            new NoPreviousRunnable(activity).run();
        } else {
            activity.onItemClick(activity.courseEntities.get(activity.currentIndex - 1));
        }
    }
}
