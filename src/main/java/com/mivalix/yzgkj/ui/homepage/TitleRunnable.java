/*
 * Runnable that shows activity.videoTitle both in the top title text and as the video fragment's
 * name, keeping the two labels in step.
 */
package com.mivalix.yzgkj.ui.homepage;

class TitleRunnable implements Runnable {
    private final SubSessionActivity activity;

    TitleRunnable(SubSessionActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        activity.topTitleText.setText(activity.videoTitle);
        activity.videoFragment.setVideoName(activity.videoTitle);
    }
}
