/*
 * Reverse of RestoreVideoViewRunnable. It shows mainVideoView, takes docView out of dicengLayout
 * and puts it in the floating window in place of floatVideoView, and fills it. docView stays
 * hidden unless teacherVideoShown is set.
 */
package com.mivalix.yzgkj.ui.homepage;

class ShowFillViewRunnable implements Runnable {
    final SimpleOnliveVideoActivity activity;

    ShowFillViewRunnable(SimpleOnliveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mainVideoView.setVisibility(0);
        activity.dicengLayout.removeView(activity.docView);
        activity.windowManager.removeView(activity.floatVideoView);
        activity.windowManager.addView(activity.docView, activity.floatLayoutParams);
        activity.docView.showFillView();
        if (!activity.teacherVideoShown)
            activity.docView.setVisibility(8);
    }
}
