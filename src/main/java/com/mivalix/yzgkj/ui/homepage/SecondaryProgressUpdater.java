/*
 * Posted by setSkbSecondaryProgress to the UI thread, it sets the seek bar's secondary progress
 * unless the bar is null.
 */
package com.mivalix.yzgkj.ui.homepage;

class SecondaryProgressUpdater implements Runnable {
    final VideoControlFragment host;
    final int percent;

    SecondaryProgressUpdater(VideoControlFragment fragment, int percent) {
        host = fragment;
        this.percent = percent;
    }

    @Override
    public void run() {
        if (host.seekBar != null)
            host.seekBar.setSecondaryProgress(percent);
    }
}
