/*
 * Wraps a DWMediaPlayer behind a SurfaceView with play, seek and duration overlays inflated from a
 * layout. Playback needs both a created surface and a video id from setVideoURI; whichever arrives
 * second calls playVideo, which builds a fresh player and prepares it asynchronously. Playback
 * starts only once both onPrepared and onVideoSizeChanged have run, in either order, and the
 * prepared player's title is passed to the registered Callback. A one-second Timer posts progress
 * messages to the main-thread handler, which also hides the overlays two seconds after playback
 * starts or after a tap shows them during playback.
 */
package com.mivalix.yzgkj.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.util.Constant;
import com.mivalix.yzgkj.util.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SdVideoSurfaceView
        extends
        RelativeLayout
        implements SurfaceHolder.Callback,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnVideoSizeChangedListener,
        View.OnClickListener {

    /**
     * Delay in milliseconds before the overlays hide during playback.
     */
    private static final long MSG_DISMISS_CONTROL_TIMEOUT = 2000;
    private static final int MSG_UPDATE_TIME_AND_PROGRESS = 0;
    private static final int MSG_DISMISS_CONTROL = 1;

    private static final boolean VIDEO_USING_FIXED_SIZE = true;

    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    /**
     * Set once setVideoURI has been called; together with mSurfaceCreated it decides whether
     * surfaceCreated starts playback.
     */
    private boolean mVideoUriWasSet;
    /**
     * This flag and mIsVideoSizeKnown must both be true before playback starts; doCleanUp clears
     * both for each new player.
     */
    private boolean mIsVideoReadyToBePlayed;
    private boolean mIsVideoSizeKnown;
    private boolean mIsPlaying;
    Uri mUri = null;
    String mVideoId = null;

    protected boolean mIsCtlDisplay;
    /**
     * Runs on the Timer's own thread, so it only posts a message and leaves view updates to
     * mPlayerHandler. Each playVideo replaces it with a new task because a TimerTask cannot be
     * scheduled twice.
     */
    TimerTask mTimerTask = new TimerTask() {
        public void run() {
            if (mIsPlaying) {
                mPlayerHandler.sendEmptyMessage(MSG_UPDATE_TIME_AND_PROGRESS);
            }
        }
    };
    private Timer mTimer;
    private View mCenterCtl;
    private View mButtomCtal;
    private TextView mHeadText;
    private ImageView mPlayBtn;
    private TextView mPlayDuration;
    private TextView mVideoDuration;

    /**
     * Runs on the thread that created the view, where the overlay and progress views may be
     * touched.
     */
    Handler mPlayerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_TIME_AND_PROGRESS: {
                    if (mMediaPlayer == null) {
                        return;
                    }
                    int current = mMediaPlayer.getCurrentPosition();
                    int duration = mMediaPlayer.getDuration();
                    // Positions outside 0..duration are clamped to 0 so the bar and the time label
                    // never run past the end.
                    if (current > duration || current < 0) {
                        current = 0;
                    }

                    if (duration > 0) {
                        // Maps milliseconds to bar units in long arithmetic: with max 1000,
                        // current 60000 and duration 120000 this gives 500, and the int product
                        // would overflow once current passes about 2.1 million ms at that max.
                        long pos = (long) mBufferProgress.getMax() * current / duration;
                        if (pos > 1000 * 1000) {
                            int a = 0;
                            a++;
                        }
                        mPlayDuration.setText(CommonUtils.millsecondsToStr(current));
                        mBufferProgress.setProgress((int) pos);
                    }
                    break;
                }
                case MSG_DISMISS_CONTROL:
                    // Drops any other pending hide so the overlays are hidden only once.
                    removeMessages(MSG_DISMISS_CONTROL);
                    mCenterCtl.setVisibility(View.INVISIBLE);
                    mButtomCtal.setVisibility(View.INVISIBLE);
                    mIsCtlDisplay = false;
                    break;
            }
        }

    };
    private View mLoading;
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        // Target position in milliseconds. It is recomputed on every progress change, including
        // the handler's own setProgress calls, and applied only when a drag ends.
        int progress = 0;

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mMediaPlayer.seekTo(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mMediaPlayer != null) {
                // Scales bar units back to milliseconds: with duration 120000, max 1000 and
                // progress 250, the target is 30000.
                this.progress = (int) ((long) mMediaPlayer.getDuration() * progress / seekBar.getMax());

                int current = mMediaPlayer.getCurrentPosition();
                // The label shows the player's actual position, not the drag target, until the
                // seek is applied.
                mPlayDuration.setText(CommonUtils.millsecondsToStr(current > 0 && current < mMediaPlayer.getDuration() ? current : 0));
            }
        }
    };
    private SeekBar mBufferProgress;
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Taps are ignored until the player has been prepared.
            if (!mIsVideoReadyToBePlayed)
                return false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mIsCtlDisplay = !mIsCtlDisplay;

                if (mIsCtlDisplay) {
                    mButtomCtal.setVisibility(View.VISIBLE);
                    mCenterCtl.setVisibility(View.VISIBLE);
                    // Auto-hide is scheduled only during playback; when paused, any pending hide
                    // is removed so the controls stay up.
                    if (mIsPlaying) {
                        mPlayerHandler.removeMessages(MSG_DISMISS_CONTROL);
                        mPlayerHandler.sendEmptyMessageDelayed(MSG_DISMISS_CONTROL, MSG_DISMISS_CONTROL_TIMEOUT);
                    } else {
                        mPlayerHandler.removeMessages(MSG_DISMISS_CONTROL);
                    }
                } else {
                    mButtomCtal.setVisibility(View.INVISIBLE);
                    mCenterCtl.setVisibility(View.INVISIBLE);
                }
            }
            // Returning false leaves the event unconsumed.
            return false;
        }
    };
    private Callback mCallback;
    /**
     * Set by releaseMediaPlayer to stop surfaceCreated from restarting the id; startVideoPlayback
     * clears it.
     */
    private boolean mReleased = false;


    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */

    public SdVideoSurfaceView(Context context, AttributeSet attrs) {
        // Inflates the layout into this view and registers the view as the surface holder's
        // callback, so surface creation and destruction drive playback.
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.sd_mediaplayer_view, this, true);

        mSurfaceView = (SurfaceView) findViewById(R.id.surface);
        mHolder = mSurfaceView.getHolder();
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mHeadText = (TextView) findViewById(R.id.head_text);
        mCenterCtl = findViewById(R.id.center_ctl);
        mButtomCtal = findViewById(R.id.bottom_ctl);
        mLoading = findViewById(R.id.loading);
        mPlayBtn = (ImageView) findViewById(R.id.play_btn);
        mVideoDuration = (TextView) findViewById(R.id.videoDuration);
        mPlayDuration = (TextView) findViewById(R.id.playDuration);
        mBufferProgress = (SeekBar) findViewById(R.id.buffer_progress);
        mPlayBtn.setOnClickListener(this);
        mBufferProgress.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        setOnTouchListener(mTouchListener);
        Log.d(Constant.TAG, "SdVideoView initialize...");
    }


    /**
     * Resets size and readiness so that a new player must report both again before
     * startVideoPlayback runs.
     */
    private void doCleanUp() {
        mVideoWidth = 0;
        mVideoHeight = 0;
        mIsVideoReadyToBePlayed = false;
        mIsVideoSizeKnown = false;
    }

    private DWMediaPlayer mMediaPlayer;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mHolder;

    /**
     * Releases any previous player and builds a new one for videoId, falling back to
     * Config.playVideoIds[0] for a null or empty id. Listeners are registered before prepareAsync
     * so that onPrepared and onVideoSizeChanged reach this view.
     */
    private void playVideo(String videoId) {
        Log.d(Constant.TAG, "playVideo uri = " + videoId);
        doCleanUp();
        try {
            releaseMediaPlayerInternal();
            mMediaPlayer = new DWMediaPlayer();
            mMediaPlayer.setDisplay(mHolder);
            // 设置播放的视频Id
            mMediaPlayer.setVideoPlayInfo(
                    videoId == null || videoId.equals("") ? Config.playVideoIds[0]
                            : videoId,
                    Config.USERID, Config.API_KEY, getContext());
            // 缓冲监听
            mMediaPlayer.setOnBufferingUpdateListener(this);
            // 播放器就绪监听
            mMediaPlayer.setOnPreparedListener(this);
            // 播放错误监听
            mMediaPlayer.setOnErrorListener(this);
            // 播放完成监听
            mMediaPlayer.setOnCompletionListener(this);
            // 播放尺寸变化监听
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            // 设置音频流的类型
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 屏幕常亮
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // 准备..
            mMediaPlayer.prepareAsync();

            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mIsPlaying) {
                        mPlayerHandler.sendEmptyMessage(MSG_UPDATE_TIME_AND_PROGRESS);
                    }
                }
            };
            // Cancelling the old Timer keeps only one progress ticker running; the new one fires
            // immediately and then every 1000 ms.
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 0, 1000);

        } catch (Exception e) {
            Log.d(Constant.TAG, "play video throw Exception", e);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(Constant.TAG, "surfaceCreated!!!");
        if (mMediaPlayer != null)
            mMediaPlayer.setDisplay(holder);
        mSurfaceCreated = true;
        reset();
        if (mSurfaceCreated && mVideoUriWasSet && !mReleased) {
            playVideo(mVideoId);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(Constant.TAG, "surfaceChanged!!!");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(Constant.TAG, "surfaceDestroyed!!!");
        mSurfaceCreated = false;
        stopVideoPlayback();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.d(Constant.TAG, "onVideoSizeChanged called");
        // A zero width or height is treated as no video and leaves mIsVideoSizeKnown unchanged.
        if (width == 0 || height == 0) {
            Log.d(Constant.TAG, "invalid video");
            return;
        }
        mIsVideoSizeKnown = true;
        mVideoWidth = width;
        mVideoHeight = height;
        if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
            startVideoPlayback();
        }
    }

    /**
     * Public release used between videos: it marks the view released, stops the current progress
     * task and returns the overlays to the loading state before freeing the player.
     */
    public void releaseMediaPlayer() {
        mReleased = true;
        mTimerTask.cancel();
        reset();
        releaseMediaPlayerInternal();
    }


    /**
     * Nulling the field makes later null checks skip the released player.
     */
    private void releaseMediaPlayerInternal() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void startVideoPlayback() {
        // Sizes the surface buffer to the video dimensions recorded by onVideoSizeChanged.
        mHolder.setFixedSize(mVideoWidth, mVideoHeight);
        mIsPlaying = true;
        mReleased = false;
        mPlayBtn.setImageResource(!mIsPlaying ? R.drawable.topic_video_da
                : R.drawable.topic_video_da_ply);
        mMediaPlayer.start();
        mPlayerHandler.removeMessages(MSG_DISMISS_CONTROL);
        // The overlays hide two seconds after playback starts unless a tap intervenes.
        mPlayerHandler.sendEmptyMessageDelayed(MSG_DISMISS_CONTROL, MSG_DISMISS_CONTROL_TIMEOUT);
    }

    /**
     * Has no effect before a player exists.
     */
    private void stopVideoPlayback() {
        if (mMediaPlayer != null) {
            mIsPlaying = false;
            mPlayBtn.setImageResource(!mIsPlaying ? R.drawable.topic_video_da
                    : R.drawable.topic_video_da_ply);
            mPlayerHandler.removeMessages(MSG_DISMISS_CONTROL);
            mMediaPlayer.pause();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        Log.d(Constant.TAG, "onPrepared called");
        mLoading.setVisibility(View.INVISIBLE);
        mPlayBtn.setVisibility(View.VISIBLE);

        mButtomCtal.setVisibility(View.VISIBLE);
        mIsCtlDisplay = true;
        mVideoDuration.setText(CommonUtils.millsecondsToStr(mMediaPlayer.getDuration()));
        mIsVideoReadyToBePlayed = true;

        if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
            startVideoPlayback();
        }

        String str = mMediaPlayer.getVideoTitle();
        if (mCallback != null) {
            mCallback.notifyVideoTitle(str);
        }

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mIsPlaying = false;
        mPlayBtn.setImageResource(!mIsPlaying ? R.drawable.topic_video_da
                : R.drawable.topic_video_da_ply);
        mIsCtlDisplay = true;
        mMediaPlayer.seekTo(0);
        mBufferProgress.setProgress(0);
        mButtomCtal.setVisibility(View.VISIBLE);
        mCenterCtl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The buffering percent is written straight into secondary progress, so it lines up with
        // the primary progress only when the bar's max is 100.
        mBufferProgress.setSecondaryProgress(percent);
    }

    private boolean mSurfaceCreated;

    /**
     * Puts the overlays in the loading state: the spinner and center controls are shown, and the
     * bottom bar and play button are hidden.
     */
    private void reset() {
        if (mButtomCtal != null)
            mButtomCtal.setVisibility(View.INVISIBLE);
        if (mCenterCtl != null)
            mCenterCtl.setVisibility(View.VISIBLE);
        if (mLoading != null)
            mLoading.setVisibility(View.VISIBLE);
        if (mPlayBtn != null)
            mPlayBtn.setVisibility(View.INVISIBLE);
        if (mHolder != null) {
        }
    }

    /**
     * 说明:设置播放视频的地址
     *
     * @param videoId
     */
    public void setVideoURI(String videoId) {

        // Takes a video id, not a URI. It plays at once if the surface exists; otherwise
        // surfaceCreated starts it. Unlike surfaceCreated it ignores mReleased, so it restarts
        // playback after releaseMediaPlayer.
        reset();
        mVideoUriWasSet = true;
        mVideoId = videoId;
        if (mSurfaceCreated && mVideoUriWasSet)
            playVideo(mVideoId);
    }

    public void pause() {
    }

    public void start() {
    }

    @Override
    public void onClick(View v) {
        // The play button toggles mIsPlaying, then resumes or pauses the current player to match.
        switch (v.getId()) {
            case R.id.play_btn: {
                mIsPlaying = !mIsPlaying;
                mPlayBtn.setImageResource(!mIsPlaying ? R.drawable.topic_video_da
                        : R.drawable.topic_video_da_ply);
                if (mIsPlaying) {
                    startVideoPlayback();
                } else {
                    stopVideoPlayback();
                }
            }
            break;
        }
    }

    /**
     * Receives the prepared video's title.
     */
    interface Callback {
        void notifyVideoTitle(String videoTitle);
    }

    public void registerCallback(Callback cb) {
        // Only one callback is held; a later registration replaces the earlier one.
        mCallback = cb;
    }
}
