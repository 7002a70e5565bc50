/*
 * Posted by VideoControlFragment.initVideo to the UI thread, it writes the formatted duration into
 * the play-time text and makes the fragment the listener of the seek bar and the play button. It
 * skips any view that is null.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.mivalix.yzgkj.util.CommonUtils;

class InitVideoRunnable implements Runnable {
    final VideoControlFragment host;
    final int duration;

    InitVideoRunnable(VideoControlFragment fragment, int duration) {
        host = fragment;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (host.playTimeText != null)
            host.playTimeText.setText(CommonUtils.millsecondsToStr(duration));
        if (host.seekBar != null)
            host.seekBar.setOnSeekBarChangeListener(host);
        if (host.playButton != null)
            host.playButton.setOnClickListener(host);
    }
}
