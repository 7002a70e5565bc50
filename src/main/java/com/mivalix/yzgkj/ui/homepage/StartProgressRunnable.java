/*
 * Posted by setStart to the UI thread, it shows a position as formatted time and sets the seek bar
 * to a progress already scaled to the bar's maximum. It skips any view that is null.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.mivalix.yzgkj.util.CommonUtils;

class StartProgressRunnable implements Runnable {
    final VideoControlFragment host;
    final long progress;
    final int position;

    StartProgressRunnable(VideoControlFragment fragment, int position, long progress) {
        host = fragment;
        this.position = position;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (host.playTimeText != null)
            host.playTimeText.setText(CommonUtils.millsecondsToStr(position));
        if (host.seekBar != null)
            host.seekBar.setProgress((int) progress);
    }
}
