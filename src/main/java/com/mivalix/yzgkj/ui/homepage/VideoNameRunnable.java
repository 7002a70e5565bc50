/*
 * Runnable that shows activity.videoName in the top title text and passes the same name to the
 * video fragment.
 */
package com.mivalix.yzgkj.ui.homepage;

class VideoNameRunnable implements Runnable {
    private final SubSessionActivity activity;

    VideoNameRunnable(SubSessionActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        activity.topTitleText.setText(activity.videoName);
        activity.videoFragment.setVideoName(activity.videoName);
    }
}
