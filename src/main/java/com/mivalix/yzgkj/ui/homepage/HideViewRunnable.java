/*
 * Sets the activity's bufferImg to View.INVISIBLE (4): it disappears from view but keeps its place
 * in the layout.
 */
package com.mivalix.yzgkj.ui.homepage;

class HideViewRunnable implements Runnable {
    final SimpleOnliveVideoActivity activity;

    HideViewRunnable(SimpleOnliveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bufferImg.setVisibility(4);
    }
}
