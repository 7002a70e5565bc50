/*
 * TimerTask.run executes on the Timer's thread, so the hiding is handed to HideControlsRunnable
 * through runOnUiThread.
 */
package com.mivalix.yzgkj.ui.homepage;

import java.util.TimerTask;

class HideControlsTimerTask extends TimerTask {
    final SimpleOnliveVideoActivity activity;

    HideControlsTimerTask(SimpleOnliveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new HideControlsRunnable(this));
    }
}
