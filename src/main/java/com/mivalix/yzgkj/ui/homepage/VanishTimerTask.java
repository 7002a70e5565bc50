/*
 * Fires on the Timer thread after startVanishTimer's delay, then hides the controls and calls the
 * callback's vanishRightHead.
 */
package com.mivalix.yzgkj.ui.homepage;

import java.util.TimerTask;

class VanishTimerTask extends TimerTask {
    final VideoControlFragment host;

    VanishTimerTask(VideoControlFragment fragment) {
        host = fragment;
    }

    @Override
    public void run() {
        host.vanish();
        host.callback.vanishRightHead();
    }
}
