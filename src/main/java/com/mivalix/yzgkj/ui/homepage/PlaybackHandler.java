/*
 * Applies replay player events to the screen on its looper's thread, using the screen's fields and
 * helpers. Every message must carry an Integer in obj, because it is unboxed before the switch,
 * even for events that ignore the value.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivalix.yzgkj.R;

/**
 * Shows the replay player's events (posted by CompletedCourseListActivity with the value in obj):
 * 1 loaded (length in ms), 2 stopped, 3 position, 6 seek done, 8 error, 9 paused, 10 resumed.
 */
class PlaybackHandler extends Handler {
    final CompletedCourseListActivity activity;

    PlaybackHandler(CompletedCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int value = (Integer) msg.obj;
        switch (msg.what) {
            case 1:
                // The full length is stored in lastPosition and made the seek bar's maximum; the
                // label gets seconds, so 3600000 ms is shown as formatDuration(3600).
                activity.lastPosition = value;
                activity.seekBar.setMax(value);
                activity.allTimeText.setText(activity.formatDuration(value / 1000));
                activity.loadingImage.setVisibility(View.GONE);
                // The recording left last time goes on from where it stopped, once.
                if (activity.savedTime > 0 && activity.player != null
                        && CompletedCourseListActivity.playWebcastId.equals(activity.liveId)) {
                    // savedTime is cleared after the seek so a later load of this recording starts
                    // from the beginning.
                    activity.player.seekTo(activity.savedTime);
                    activity.savedTime = 0;
                }
                break;
            // A stop counts as the end of the recording only when nearEnd is set; any other stop
            // leaves the screen as it is.
            case 2:
                // A stop at the end of the recording offers the next one.
                if (activity.nearEnd) {
                    activity.isPlaying = false;
                    activity.setNextVideo();
                }
                break;
            // Position ticks and a finished seek both move the bar and the elapsed label; 90500 ms
            // shows as formatTime(90) followed by a slash before the total.
            case 3:
            case 6:
                activity.seekBar.setProgress(value);
                activity.nowTimeText.setText(activity.formatTime(value / 1000) + "/");
                break;
            case 8:
                // The error code is only shown in a toast; the player state is not changed here.
                activity.commonToast("播放出错（" + value + "）");
                break;
            case 9:
                activity.playButton.setBackgroundResource(R.drawable.activity_video_play);
                break;
            case 10:
                activity.playButton.setBackgroundResource(R.drawable.activity_video_pause);
                break;
            default:
                break;
        }
    }
}
