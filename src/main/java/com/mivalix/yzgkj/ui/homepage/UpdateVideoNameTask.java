/*
 * Runnable that sets the control fragment's video name to whatever videoName the activity holds
 * when it runs.
 */
package com.mivalix.yzgkj.ui.homepage;

class UpdateVideoNameTask implements Runnable {

    UpdateVideoNameTask(MyVideoCourseActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        activity.controlFragment.setVideoName(activity.videoName);
    }

    private final MyVideoCourseActivity activity;
}
