/*
 * The TimerTask that SubSessionActivity schedules every 1000 ms. Each tick becomes a message to
 * uiHandler, so the seek bar is updated on the UI thread.
 */
package com.mivalix.yzgkj.ui.homepage;

import java.util.TimerTask;

class SubSessionProgressTimerTask extends TimerTask {
    private final SubSessionActivity activity;

    SubSessionProgressTimerTask(SubSessionActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        // Runs on the Timer thread, so it only posts message 0 to uiHandler once playback is
        // prepared.
        if (activity.prepared) {
            activity.uiHandler.sendEmptyMessage(0);
        }
    }
}
