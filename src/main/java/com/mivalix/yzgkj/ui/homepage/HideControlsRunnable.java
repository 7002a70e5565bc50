/*
 * Hides the live screen's title bar and play-button bar with View.INVISIBLE (4), so both keep
 * their layout space. HideControlsTimerTask posts this runnable to the UI thread.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.mivalix.yzgkj.R;

class HideControlsRunnable implements Runnable {
    final HideControlsTimerTask task;

    HideControlsRunnable(HideControlsTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.findViewById(R.id.activity_simple_on_live_title).setVisibility(4);
        task.activity.findViewById(R.id.activity_simple_live_play_video_button_view).setVisibility(4);
    }
}
