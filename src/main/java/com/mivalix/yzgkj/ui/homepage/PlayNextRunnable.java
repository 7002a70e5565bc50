/*
 * Moves playback one step forward through courseEntities by currentIndex, hiding the end overlay
 * first.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

/**
 * Plays the lesson after the current one, if there is one.
 */
class PlayNextRunnable implements Runnable {
    final CompletedCourseListActivity activity;

    PlayNextRunnable(CompletedCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.nextLastLayout.setVisibility(View.GONE);
        activity.nextOrLastText.setVisibility(View.GONE);
        // With 5 lessons and currentIndex 4 this is the last, so only a toast shows; at 2 it plays
        // entry 3 through onItemClick.
        if (activity.currentIndex == activity.courseEntities.size() - 1) {
            new NoNextRunnable(activity).run();
        } else {
            activity.onItemClick(activity.courseEntities.get(activity.currentIndex + 1));
        }
    }
}
