/*
 * A Handler created on the UI thread. For each message from SubSessionProgressTimerTask it reads
 * the player's position and passes it, with the duration, to the control fragment's seek bar and
 * time text. The message content is ignored.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.os.Handler;
import android.os.Message;

class SubSessionProgressHandler extends Handler {
    private final SubSessionActivity activity;

    SubSessionProgressHandler(SubSessionActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // Does nothing without a player; the duration check keeps a duration of 0 or less from
        // reaching the progress bar.
        if (activity.player != null) {
            // 从播放器得到播放位置
            int position = activity.player.getCurrentPosition();
            // change the position of progress bar.
            if (activity.getDuration() > 0) {
                activity.videoFragment.setSkbProgress(activity.getDuration(), position);
                activity.videoFragment.setPlayDuration(position);
            }
        }
    }
}
