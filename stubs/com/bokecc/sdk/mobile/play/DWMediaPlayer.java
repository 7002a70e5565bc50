// Stand-in for the CC (bokecc) video SDK's player: a MediaPlayer that plays a video id from the stand-in video server.
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public class DWMediaPlayer extends MediaPlayer {
    /** Where the stand-in server keeps the videos, as {@code <videoId>.mp4}. */
    public static final String VIDEO_URL = "http://video.stand-in/video/";

    private String videoId;

    /**
     * Sets the video to play; prepare or prepareAsync follows. A player that already had a source
     * (or was stopped) is reset first, as switching videos needs.
     */
    public void setVideoPlayInfo(String videoId, String userId, String apiKey, Context context) {
        // userId, apiKey and context are ignored here, while the CC SDK uses them to fetch the
        // video's play info.
        this.videoId = videoId;
        String url = VIDEO_URL + videoId + ".mp4";
        try {
            try {
                setDataSource(url);
            } catch (IllegalStateException e) {
                reset();
                setDataSource(url);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot play " + url, e);
        }
    }

    /** The server gives no title, so the video's id stands for it. */
    public String getVideoTitle() {
        return videoId;
    }
}
