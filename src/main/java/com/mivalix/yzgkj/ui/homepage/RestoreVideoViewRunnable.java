/*
 * Puts docView back into dicengLayout at that layout's current size, hides mainVideoView and
 * re-adds floatVideoView as the floating window. ShowFillViewRunnable performs the reverse swap.
 */
package com.mivalix.yzgkj.ui.homepage;

class RestoreVideoViewRunnable implements Runnable {
    final SimpleOnliveVideoActivity activity;

    RestoreVideoViewRunnable(SimpleOnliveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A view can have only one parent, so docView must leave the window manager before
        // dicengLayout adds it; adding it first throws IllegalStateException.
        activity.windowManager.removeView(activity.docView);
        activity.dicengLayout.addView(activity.docView, activity.dicengLayout.getWidth(), activity.dicengLayout.getHeight());
        // When teacherVideoShown is false, docView is shown and the float video is hidden;
        // otherwise only the float video is made visible.
        if (!activity.teacherVideoShown) {
            activity.docView.setVisibility(0);
            activity.floatVideoView.setVisibility(8);
        } else {
            activity.floatVideoView.setVisibility(0);
        }
        activity.mainVideoView.setVisibility(8);
        activity.windowManager.addView(activity.floatVideoView, activity.floatLayoutParams);
    }
}
