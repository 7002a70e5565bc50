/*
 * Runnable that sets MyVideoCourseActivity's title view and its control fragment's video name to
 * the activity's current downloadName.
 */
package com.mivalix.yzgkj.ui.homepage;

class UpdateTitleTask implements Runnable {

    UpdateTitleTask(MyVideoCourseActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        activity.titleText.setText(activity.downloadName);
        activity.controlFragment.setVideoName(activity.downloadName);
    }

    private final MyVideoCourseActivity activity;
}
