/*
 * Posted by setPlayDuration to the UI thread, it shows the formatted time followed by a slash in
 * the play-time text, unless that view is null.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.mivalix.yzgkj.util.CommonUtils;

class PlayTimeTextUpdater implements Runnable {
    final VideoControlFragment host;
    final int duration;

    PlayTimeTextUpdater(VideoControlFragment fragment, int duration) {
        host = fragment;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (host.playTimeText != null)
            host.playTimeText.setText((new StringBuilder()).append(CommonUtils.millsecondsToStr(duration)).append("/").toString());
    }
}
