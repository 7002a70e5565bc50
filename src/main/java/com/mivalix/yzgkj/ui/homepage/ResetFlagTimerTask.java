/*
 * When the timer fires, clears SimpleOnliveVideoActivity.backPressedOnce; because the flag is
 * static, every instance shares it.
 */
package com.mivalix.yzgkj.ui.homepage;

import java.util.TimerTask;

class ResetFlagTimerTask extends TimerTask {
    final SimpleOnliveVideoActivity activity;

    ResetFlagTimerTask(SimpleOnliveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SimpleOnliveVideoActivity.backPressedOnce = false;
    }
}
