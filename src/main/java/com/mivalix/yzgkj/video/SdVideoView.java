/*
 * A VideoView subclass that records the video's dimensions when it is prepared, requests a new
 * layout, and measures itself to keep the video's aspect ratio within the space offered.
 */
package com.mivalix.yzgkj.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.VideoView;

import com.mivalix.yzgkj.util.Constant;

/**
 * 自定义播放video
 */

public class SdVideoView extends VideoView {

    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */

    public SdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed in the constructor; a later setOnPreparedListener call replaces it, and the
        // size would then no longer be recorded.
        this.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // 视频宽高
                mVideoWidth = mp.getVideoWidth();
                mVideoHeight = mp.getVideoHeight();

                SdVideoView.this.requestLayout();
                Log.d(Constant.TAG, "!!!sd video view requestLayout " + mVideoHeight + ", " + mVideoWidth);

            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);

        // Before prepare both sizes are 0, so the getDefaultSize results are kept as they are.
        // Otherwise the dimension that would stretch is shrunk: a 1280x720 video in 1080x1920 has
        // 1280*1920 > 720*1080, so height becomes 1080*720/1280 = 607.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            if (mVideoWidth * height > mVideoHeight * width) {

                height = width * mVideoHeight / mVideoWidth;

            } else if (mVideoWidth * height < mVideoHeight * width) {

                width = height * mVideoWidth / mVideoHeight;
            }
        }

        setMeasuredDimension(width, height);
    }
}
