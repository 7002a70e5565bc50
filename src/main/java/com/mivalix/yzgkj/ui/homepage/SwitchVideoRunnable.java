/*
 * Moves videoView and docView between the videoPassLayout container and the WindowManager overlay.
 * isVideoOverlay tells which of the two views is floating now.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.widget.RelativeLayout;

/**
 * Swaps the video and the document: the one in the floating window goes into the page and the other one floats.
 */
class SwitchVideoRunnable implements Runnable {
    final CompletedCourseListActivity activity;

    SwitchVideoRunnable(CompletedCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The incoming view takes the container's current size, so the container must already be
        // laid out. Index 0 places it beneath the container's other children.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                activity.videoPassLayout.getWidth(), activity.videoPassLayout.getHeight());
        if (activity.isVideoOverlay) {
            // Each view is taken out of its current place before being added to the other one,
            // because adding a view that still has a parent or window throws.
            activity.windowManager.removeView(activity.videoView);
            activity.videoPassLayout.removeView(activity.docView);
            activity.videoPassLayout.addView(activity.videoView, 0, params);
            activity.windowManager.addView(activity.docView, activity.windowParams);
            // Only the doc view gets a DocTouchListener when it floats. The video gets none here.
            activity.docView.setOnTouchListener(activity.new DocTouchListener());
        } else {
            activity.windowManager.removeView(activity.docView);
            activity.videoPassLayout.removeView(activity.videoView);
            activity.videoPassLayout.addView(activity.docView, 0, params);
            activity.windowManager.addView(activity.videoView, activity.windowParams);
        }
        // The flag flips last, after both moves, so it describes the state just reached.
        activity.isVideoOverlay = !activity.isVideoOverlay;
    }
}
