/*
 * Adds the activity's videoView to its WindowManager with the shared windowParams, then passes the
 * static playWebcastId to setVideoNowId.
 */
package com.mivalix.yzgkj.ui.homepage;

/**
 * Puts the video view in its floating window and shows the lesson list.
 */
class ShowVideoRunnable implements Runnable {
    final CompletedCourseListActivity activity;

    ShowVideoRunnable(CompletedCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.windowManager.addView(activity.videoView, activity.windowParams);
        activity.setVideoNowId(CompletedCourseListActivity.playWebcastId);
    }
}
