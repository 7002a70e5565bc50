/*
 * Plays one course video on a SurfaceView, with a control fragment over it and a three-tab
 * ViewPager below. onCreate picks the subsession from the intent extras, or else the first one of
 * chapter ID 1, and builds the views, tabs and a full wake lock. Each onStart creates the progress
 * handler and task and the orientation listener, then initViewVideo and startPlayer choose a
 * source: a downloaded file path, a local file found by video name, or the online video ID
 * prepared asynchronously. The prepared, needsReprepare and resumePosition fields link the surface
 * callbacks to the player: surfaceDestroyed saves the position and resets the player,
 * surfaceCreated prepares it again, and onPrepared starts playback and seeks. A bus event can
 * switch to another subsession at any time.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.model.SubsessionInfo;
import com.mivalix.yzgkj.bus.BusProvider;
import com.mivalix.yzgkj.bus.model.SubsessionEvent;
import com.mivalix.yzgkj.bus.model.SubsessionWrapper;
import com.mivalix.yzgkj.dao.SubsessionDao;
import com.mivalix.yzgkj.service.CourseManager;
import com.mivalix.yzgkj.util.AppPreferences;
import com.mivalix.yzgkj.util.NetworkUtils;
import com.tencent.stat.StatService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放课程视频
 */
public class MyVideoCourseActivity extends FragmentActivity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
		SurfaceHolder.Callback, View.OnClickListener, VideoControlFragment.VideoControl {
	/**
	 * Holds this activity, passed as context and as the listener in callbacks and helper objects.
	 */
	private MyVideoCourseActivity activity;

	/**
	 * Looks up the chapter name from a subsession's parent ID.
	 */
	private CourseManager chapterService;
	/**
	 * 与标题栏中的位置相关的Fragment
	 */
	private ViewPager mViewPager;
	/**
	 * The list order is the tab order: 0 is the account tab, 1 the financial tab and 2 the
	 * computer tab, matching showSelectedCoursewareLecturetab.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();

	private ProgressBar mProgressBar;
	/** 选项卡的文字 */
	private TextView tabComputerization, tabBaseAccount, tabFinancial;
	private LinearLayout accountTab, financialTab, computerTab;
	private RelativeLayout fragmentContainer;
	// 标题那里
	private LinearLayout titleLayout;
	private RelativeLayout toolbar, mediaPlayRoot, floatTitleBar;
	
	/**
	 * onPrepared starts playback only while this is false.
	 */
	private boolean isPaused;
	/**
	 * Null means no preference. Only an explicit false makes onPrepared pause right after it
	 * starts.
	 */
	private Boolean playWhenReady;
	private TextView backButton;

	/**
	 * Set in surfaceDestroyed from getCurrentPosition, and only while prepared. onPrepared seeks
	 * to it when it is above 0.
	 */
	private int resumePosition;

	private SurfaceHolder surfaceHolder;

	private SurfaceView surfaceView;
	TextView titleText;
	/**
	 * Created by startErrorTimer and cancelled by cancelErrorTimer. errorTimerRunning keeps more
	 * than one from being scheduled.
	 */
	private Timer errorTimer;
	private boolean errorTimerRunning;
	/**
	 * Set by surfaceDestroyed and cleared by startPlayer. It tells surfaceCreated that the reset
	 * player needs a data source and a new prepareAsync.
	 */
	private boolean needsReprepare = false;
	/**
	 * Handed to the control fragment's initVideo in initViewVideo.
	 */
	private int startPosition;
	/**
	 * Duration cache. 0 means not yet known, and getDuration fills it lazily. A switch to a new
	 * video resets it.
	 */
	private int videoDuration;
	private boolean useLocalFile;
	/**
	 * Set in startPlayer from SubsessionHelper.videoFileIsExist. A non-empty path is played in
	 * preference to the online video.
	 */
	private String localVideoPath;
	/**
	 * Only set when the intent has is_download_video. A non-empty value takes priority over every
	 * other source in startPlayer and surfaceCreated.
	 */
	private String downloadPath;
	String downloadName, videoName;
	private String videoId, chapterName;
	private SubsessionInfo subsession;
	/**
	 * A new task is made by initHandlers on each onStart, because a TimerTask can be scheduled
	 * only once. startPlayer then schedules it on progressTimer.
	 */
	private TimerTask progressTask;
	private Timer progressTimer;
	Handler uiHandler;

	/**
	 * True once the player can be started, sought or asked for its position. It guards the starts
	 * in onResume, showVideo and playOrPause, and the position read in surfaceDestroyed.
	 */
	boolean prepared;
	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;

	/**
	 * Receives the message that sendNotifyMessage sends.
	 */
	Handler messageHandler = new ErrorDialogHandler(this);
	AlertDialog alertDialog;

	private OrientationEventListener orientationListener;

	/**
	 * Set to 0 by enableSensorOrientation, to 4 by fullScreen, to SCREEN_ORIENTATION_PORTRAIT by
	 * smallScreen and to 5 by vanishVideo.
	 */
	int screenMode = 1;

	private final int stateIdle = 1, stateLoading = 2, statePlaying = 3, statePaused = 4, stateStopped = 5;

	private AppPreferences preferences;

	// mediaplay的全局变量
	DWMediaPlayer mediaPlayer;
	/**
	 * Replaced in onConfigurationChanged, so this field always points at the control fragment
	 * currently in the container.
	 */
	VideoControlFragment controlFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_video_course);
		activity = this;
		chapterService = new CourseManager(activity);

		// Registers the bus subscriber video(SubsessionWrapper). onDestroy unregisters it.
		BusProvider.getInstance().register(this);

		/* 看看是从哪个界面跳转过来的，不同的展示类型不同 */
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			/* bundle为空时，默认取出第一章的第一节课程信息，这样就保证了subsession不为空 */
			SubsessionDao dao = new SubsessionDao(this);
			// list.get(0) needs chapter 1 to have at least one subsession.
			List<SubsessionInfo> list = dao.findSubsessionListByChapterIDOld(1);
			subsession = list.get(0);
			chapterName = chapterService.getChapterName(subsession.getParentID());
		} else {
			/* 正常的近来这里，取出相应的课程视频并播放 */
			subsession = (SubsessionInfo) getIntent().getExtras().getSerializable("subsession");
			// A downloaded video brings its own file path and name. startPlayer plays
			// downloadPath, and downloadName picks the title update task.
			if (getIntent().getExtras().getBoolean("is_download_video")) {
				downloadPath = getIntent().getStringExtra("video_path");
				downloadName = getIntent().getStringExtra("video_name");
				Log.e("loadVideoName", downloadName);
			}
			// chapterName stays null when the extras hold no subsession.
			if (subsession != null) {
				chapterName = chapterService.getChapterName(subsession.getParentID());
			}
		}

		// initViews must run before initViewPager, because showSelectedCoursewareLecturetab uses
		// its tab views and toolbar. initFragments must also run first, because the adapter reads
		// the fragments list.
		initViews();
		initFragments();
		initViewPager();
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The lock keeps the screen on while the activity is resumed.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		// 每次onResume都会acquire，在onPause中release
		wakeLock.setReferenceCounted(false);
	}

	/**
	 * Switches playback to the subsession in the event and reposts it as a SubsessionEvent. The
	 * player is stopped, prepared and the cached duration are cleared, and the online video ID is
	 * prepared asynchronously whatever the earlier source was. onPrepared then starts it and sets
	 * the new duration.
	 */
	@com.squareup.otto.Subscribe
	public void video(SubsessionWrapper sub) {
		subsession = sub.getSubsession();
		BusProvider.getInstance().post(new SubsessionEvent(subsession));
		titleText.setText(subsession.getDesc());
		chapterName = chapterService.getChapterName(subsession.getParentID());

		// 播放新视频，onPrepared中开始播放
		mediaPlayer.stop();
		prepared = false;
		videoDuration = 0;
		mediaPlayer.setVideoPlayInfo(subsession.getVideoID(), "YOUR_USER_ID", "YOUR_API_KEY", this);
		mediaPlayer.prepareAsync();

	}

	/**
	 * Binds the title, tab and player views, sets the click listeners and adds the control
	 * fragment with the video ID, subsession ID, name and chapter name as arguments. subsession
	 * must be non-null here.
	 */
	private void initViews() {
		// 全局的LinearLayout
		titleLayout = (LinearLayout) findViewById(R.id.ll_video_title);
		mediaPlayRoot = (RelativeLayout) findViewById(R.id.media_play_rl_main);

		// 标题那里的
		Typeface iconfont = Typeface.createFromAsset(getAssets(), "ux_1452480808_9663575/iconfont.ttf");
		backButton = (TextView) findViewById(R.id.tv_back);
		backButton.setTypeface(iconfont);
		preferences = AppPreferences.getInstance(activity);
		titleText = (TextView) findViewById(R.id.tv_title);

		toolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
		surfaceView = (SurfaceView) findViewById(R.id.playerSurfaceView); // 显示视频的
		// 浮动框fragment
		fragmentContainer = (RelativeLayout) findViewById(R.id.activity_subsession_rl_fragment);
		//浮动标题那里
		floatTitleBar = (RelativeLayout) findViewById(R.id.subsession_float_rl_top);

		/** 三个选项卡的布局和文字 */
		accountTab = (LinearLayout) findViewById(R.id.ll_title_base_account);
		financialTab = (LinearLayout) findViewById(R.id.ll_title_financial);
		computerTab = (LinearLayout) findViewById(R.id.ll_title_computerzation);
		tabComputerization = (TextView) findViewById(R.id.tv_tab_computerzation);
		tabBaseAccount = (TextView) findViewById(R.id.tv_tab_base_account);
		tabFinancial = (TextView) findViewById(R.id.tv_tab_financial);

		mProgressBar = (ProgressBar) findViewById(R.id.activity_subsession_progressbar);

		// 注册监听器的
		backButton.setOnClickListener(this);
		accountTab.setOnClickListener(this);
		financialTab.setOnClickListener(this);
		computerTab.setOnClickListener(this);

		titleText.setText(subsession.getDesc());

		// 这里就是传Fragment所需要参数的地方
		// Fragment控制界面的
		controlFragment = new VideoControlFragment();
		Bundle bundle = new Bundle();
		bundle.putString("video_id", subsession.getVideoID());
		bundle.putInt("subsession_id", subsession.getSubsession_id());
		bundle.putString("video_name", subsession.getDesc());
		bundle.putString("video_chapter_name", chapterName);
		controlFragment.setArguments(bundle);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.activity_subsession_rl_fragment, controlFragment);
		fragmentTransaction.commitAllowingStateLoss();
		// Runs the add at once, so the fragment is attached before onStart calls its methods.
		fragmentManager.executePendingTransactions();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because the lock is not reference counted, a single release in onPause undoes any number
		// of acquires.
		wakeLock.acquire();

		if (mediaPlayer != null && prepared) {
			// mediaPlayer is null until the first onStart has run startPlayer. A player still
			// preparing is started in onPrepared.
			mediaPlayer.start();
		}
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the once-per-second progress task. startPlayer creates a new timer on the next
		// onStart.
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		disableOrientationListener();
		wakeLock.release();
		cancelErrorTimer();
		// The player is nulled so that isPlaying and the onResume check see that none exists.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		BusProvider.getInstance().unregister(this);
	}

	/**
	 * The insertion order fixes the page index of each tab.
	 */
	private void initFragments() {
		AccountBaseFragment accountFragment = new AccountBaseFragment();
		FinancialFragment financialFragment = new FinancialFragment();
		ComputerZationFragment computerFragment = new ComputerZationFragment();
		fragments.add(accountFragment);
		fragments.add(financialFragment);
		fragments.add(computerFragment);

	}

	private void initViewPager() {
		mViewPager = (ViewPager) findViewById(R.id.video_viewPager);
		mViewPager.setAdapter(new VideoPagerAdapter(getSupportFragmentManager()));
		// A limit of 3 keeps all three pages alive when the pager switches between them.
		mViewPager.setOffscreenPageLimit(3);
		tabBaseAccount.setTextColor(getResources().getColor(R.color.tab_text_color));
		// This restores the last tab saved by showSelectedCoursewareLecturetab. A stored value
		// outside 0..2 falls to the default branch and changes nothing.
		int position = preferences.getInt("video_title_position", 0);
		showSelectedCoursewareLecturetab(position);
		mViewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * Both objects are recreated on every onStart, before startPlayer schedules progressTask.
	 */
	private void initHandlers() {
		uiHandler = new VideoCourseProgressHandler(this);
		progressTask = new VideoCourseProgressTimerTask(this);
	}

	/**
	 * Attaches the player to the holder stored by initViewVideo and re-attaches the buffering and
	 * prepared listeners.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnBufferingUpdateListener(activity);
			mediaPlayer.setOnPreparedListener(activity);
			// This runs only after surfaceDestroyed has reset the player. The data source is set
			// again, and prepareAsync follows.
			if (needsReprepare) {
				// Same source order as startPlayer: download path, then local file, then the
				// online ID. Here useLocalFile alone also selects localVideoPath.
				if (downloadPath != null && downloadPath.length() > 0) {
					mediaPlayer.setDataSource(downloadPath);
				} else if (useLocalFile || (localVideoPath != null && localVideoPath.length() > 0)) {
					mediaPlayer.setDataSource(localVideoPath);
				} else {
					mediaPlayer.setVideoPlayInfo(subsession.getVideoID(), "YOUR_USER_ID", "YOUR_API_KEY", this);
				}
				mediaPlayer.prepareAsync();
			}
		} catch (Exception e) {
			// Any failure here is only logged, and the player stays unprepared.
			Log.e("videoPlayer", "error", e);
		}
		Log.i("videoPlayer", "surface created");
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (holder != null) {
			// Fixes the surface buffer to the new size, then rebinds the display.
			holder.setFixedSize(width, height);
		}
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The position is read only while prepared. stop and reset return the player to idle, so a
		// new data source is needed, and needsReprepare asks surfaceCreated to supply it.
		if (mediaPlayer != null) {
			if (prepared) {
				resumePosition = mediaPlayer.getCurrentPosition();
			}
			prepared = false;
			needsReprepare = true;
			mediaPlayer.stop();
			mediaPlayer.reset();
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// The buffered percentage is shown as the seek bar's secondary progress.
		controlFragment.setSkbSecondaryProgress(percent);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		if (!isPaused) {
			mediaPlayer.start();
			mProgressBar.setVisibility(View.GONE);
			controlFragment.setPlayOp(R.drawable.sub_av_pause);
		}
		if (playWhenReady != null && !playWhenReady) {
			mediaPlayer.pause();
		}
		if (resumePosition > 0) {
			mediaPlayer.seekTo(resumePosition);
		}
		adjustSurfaceSize();
		controlFragment.setVideoDuration(getDuration());
	}

	/**
	 * Applies computeVideoSize to the surface view's layout params and redraws it.
	 */
	private void adjustSurfaceSize() {
		int[] videoSize = computeVideoSize();
		ViewGroup.LayoutParams layoutParams;
		if (surfaceView != null) {
			layoutParams = surfaceView.getLayoutParams();
			layoutParams.width = videoSize[0];
			layoutParams.height = videoSize[1];
		} else {
			layoutParams = new RelativeLayout.LayoutParams(videoSize[0], videoSize[1]);
		}
		surfaceView.setLayoutParams(layoutParams);
		surfaceView.invalidate();
	}

	/** 按屏幕计算视频缩放后的尺寸 */
	private int[] computeVideoSize() {
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();
		float scaleRate = 0f;
		int width = mediaPlayer.getVideoWidth();
		int height = mediaPlayer.getVideoHeight();
		if (width == 0 || height == 0) {
			// An unknown size (no display surface yet, or no video) keeps the surface at its layout
			// size.
			return new int[] { ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT };
		}
		// A video larger than the screen is shrunk by the larger ratio. For example, 1920x1080 on
		// a 1080x1920 screen gives ratios of about 1.78 and 0.56, so it is divided by 1.78 to
		// about 1080x608.
		if (width > screenWidth || height > screenHeight) {
			float widthRate = ((float) width) / ((float) screenWidth);
			float heightRate = ((float) height) / ((float) screenHeight);
			scaleRate = Math.max(widthRate, heightRate);
			width = (int) Math.ceil((float) width / scaleRate);
			height = (int) Math.ceil((float) height / scaleRate);
		} else {
			float widthRate = ((float) screenWidth) / ((float) width);
			float heightRate = ((float) screenHeight) / ((float) height);
			scaleRate = Math.min(widthRate, heightRate);
			width = (int) Math.ceil((float) width * scaleRate);
			height = (int) Math.ceil((float) height * scaleRate);
		}
		return new int[] { width, height };
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (what == -38) {
			startErrorTimer();
		} else if (what == -10) {
			cancelErrorTimer();
		}
		runOnUiThread(new PostMessageRunnable(this, what));
		return false;
	}

	private void cancelErrorTimer() {
		// Does nothing unless a timer was started. Timer.cancel also drops the task if it has not
		// run yet.
		if (errorTimerRunning && errorTimer != null) {
			errorTimer.cancel();
			errorTimerRunning = false;
		}
	}

	private void startErrorTimer() {
		// While the flag is set, further calls are ignored. UiTimerTask runs once, 5000 ms after
		// scheduling.
		if (!errorTimerRunning) {
			errorTimerRunning = true;
			errorTimer = new Timer();
			errorTimer.schedule(new UiTimerTask(this), 5000);
		}
	}

	final void sendNotifyMessage() {
		messageHandler.sendEmptyMessage(-12);
	}

	/** 播放和暂停 */
	@Override
	public void playOrPause() {
		if (prepared) {
			if (useLocalFile && !mediaPlayer.isPlaying()) {
				try {
					mediaPlayer.prepare();
				} catch (IllegalArgumentException e) {
					Log.e("player error", e.getMessage());
				} catch (SecurityException e) {
					Log.e("player error", e.getMessage());
				} catch (IllegalStateException e) {
					Log.e("player error", "" + e);
				} catch (IOException e) {
					Log.e("player error", "" + e);
				}
			}
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				controlFragment.setPlayOp(R.drawable.sub_av_play);
			} else {
				mediaPlayer.start();
				controlFragment.setPlayOp(R.drawable.sub_av_pause);
			}
		}
	}

	/** 监听屏幕旋转 */
	private void enableOrientationListener() {
		// A new listener is made on each onStart. onDestroy disables the current one.
		orientationListener = new VideoOrientationListener(this, this);
		orientationListener.enable();
	}

	private void disableOrientationListener() {
		if (orientationListener != null) {
			orientationListener.disable();
			orientationListener = null;
		}
	}

	/**
	 * Lets the sensor decide the orientation again. showVideo calls this after vanishVideo has
	 * locked it.
	 */
	final void enableSensorOrientation() {
		screenMode = 0;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	/** 全屏 */
	@Override
	public void fullScreen() {
		/** 横屏 */
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		screenMode = 4;
	}

	/** 小屏 */
	@Override
	public void smallScreen() {
		/** 竖屏 */
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		screenMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	/** 视频隐藏 */
	@Override
	public void vanishVideo() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
		if (mViewPager.getVisibility() != View.VISIBLE) {
			smallScreen();
		}
		fragmentContainer.setVisibility(View.GONE);
		mediaPlayRoot.setVisibility(View.GONE);
		controlFragment.stopVanishTimer();
		screenMode = 5;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
	}

	public void showVideo() {
		// Resumes only a prepared player, then shows the views and re-enables sensor rotation.
		if (mediaPlayer != null && prepared) {
			mediaPlayer.start();
		}
		fragmentContainer.setVisibility(View.VISIBLE);
		mediaPlayRoot.setVisibility(View.VISIBLE);
		enableSensorOrientation();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// initHandlers must come before initViewVideo, because startPlayer schedules the
		// progressTask it creates.
		initHandlers();
		enableOrientationListener();
		initViewVideo();
		// showVideo runs after initViewVideo because it starts the mediaPlayer that startPlayer
		// has just prepared from a file (onPrepared starts an online one), and turns sensor
		// rotation back on.
		showVideo();
	}

	@Override
	public void vanishRightHead() {
	}

	@Override
	public void showRightHead() {
	}

	@Override
	public int getDuration() {
		if (videoDuration == 0 && mediaPlayer != null) {
			videoDuration = mediaPlayer.getDuration();
		}
		return videoDuration;
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	@Override
	public void seekVideo(int position) {
		// Passes the position straight to the player without checking prepared.
		mediaPlayer.seekTo(position);
	}

	public void initViewVideo() {
		controlFragment.initVideo(startPosition);
		// The holder is stored for surfaceCreated. The callback is registered before startPlayer
		// so that surface events reach the new player.
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		startPlayer();
	}

	/** 启动播放器 */
	private void startPlayer() {
		progressTimer = new java.util.Timer();
		// The progress task runs immediately and then every 1000 ms.
		progressTimer.schedule(progressTask, 0, 1000);
		prepared = false;
		needsReprepare = false;
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new DWMediaPlayer();
		mediaPlayer.reset();
		mediaPlayer.setOnErrorListener(activity);
		mediaPlayer.setOnPreparedListener(activity);
		if (null == subsession || null == subsession.getVideoID()) {
			Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			videoId = subsession.getVideoID();
			videoName = subsession.getDesc();
			// Looks for an already saved file by the video's name.
			localVideoPath = SubsessionHelper.videoFileIsExist(videoName);
			// A downloaded video updates the title with UpdateTitleTask, and any other video with
			// UpdateVideoNameTask.
			if (downloadName != null) {
				runOnUiThread(new UpdateTitleTask(activity));
			} else {
				runOnUiThread(new UpdateVideoNameTask(activity));
			}
			try {
				// File sources are prepared synchronously and marked prepared at once. The online
				// source is prepared asynchronously, and only with a network. Without one, the
				// network dialog is shown and nothing is prepared.
				if (downloadPath != null && downloadPath.length() > 0) {
					mediaPlayer.setDataSource(downloadPath);
					mediaPlayer.prepare();
					prepared = true;
				} else {
					if (localVideoPath != null && localVideoPath.length() > 0) {
						mediaPlayer.setDataSource(localVideoPath);
						mediaPlayer.prepare();
						prepared = true;
					} else {
						if (!NetworkUtils.isNetworkConnected(activity)) {
							setNetwork();
						} else {
							// 视频ID，用户ID，API Key
							mediaPlayer.setVideoPlayInfo(videoId, "YOUR_USER_ID", "YOUR_API_KEY", this);
							mediaPlayer.prepareAsync();
						}
					}

				}
			} catch (IllegalArgumentException e) {
				Log.e("player error", e.getMessage());
			} catch (SecurityException e) {
				Log.e("player error", e.getMessage());
			} catch (IllegalStateException e) {
				Log.e("player error", "" + e);
			} catch (IOException e) {
				Log.e("player error", e.getMessage());
			}
		}
	}

	@Override
	public int getSubsessionId() {
		return new SubsessionHelper(activity).getSubsessionId();
	}

	@Override
	public void onClick(View v) {
		// The three tab layouts select pages 0, 1 and 2.
		switch (v.getId()) {
		case R.id.ll_title_base_account: {
			showSelectedCoursewareLecturetab(0);
			break;
		}
		case R.id.ll_title_financial: {
			showSelectedCoursewareLecturetab(1);
			break;
		}
		case R.id.ll_title_computerzation: {
			showSelectedCoursewareLecturetab(2);
			break;
		}
		case R.id.tv_back: {
			// The current subsession is returned as the result, so the caller sees the video last
			// switched to.
			if (subsession != null) {
				Intent intent = new Intent(MyVideoCourseActivity.this, HomePageActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("subsession", subsession);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
			}
			finish();
			break;
		}
		default:
			break;
		}
	}

	/** 重写back键 把subsession传给主页面 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean pressed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			pressed = true;
			if (subsession != null) {
				Intent intent = new Intent(MyVideoCourseActivity.this, HomePageActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("subsession", subsession);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
			}
			finish();
		}
		return pressed;
	}

	/**
	 * Colours the chosen tab and the toolbar with the tab's colour, greys the other two, moves the
	 * pager and saves the index for initViewPager. Values other than 0, 1 or 2 change nothing.
	 */
	void showSelectedCoursewareLecturetab(int position) {
		switch (position) {
		case 0: {
			tabBaseAccount.setTextColor(getResources().getColor(R.color.tab_text_color));
			toolbar.setBackgroundColor(getResources().getColor(R.color.tab_text_color));
			tabComputerization.setTextColor(getResources().getColor(R.color.tab_text_un_selected_color));
			tabFinancial.setTextColor(getResources().getColor(R.color.tab_text_un_selected_color));
			mViewPager.setCurrentItem(position);
			preferences.saveInt("video_title_position", 0);
			break;
		}
		case 1: {
			tabFinancial.setTextColor(getResources().getColor(R.color.comment_text_green));
			toolbar.setBackgroundColor(getResources().getColor(R.color.comment_text_green));
			tabBaseAccount.setTextColor(getResources().getColor(R.color.tab_text_un_selected_color));
			tabComputerization.setTextColor(getResources().getColor(R.color.tab_text_un_selected_color));
			mViewPager.setCurrentItem(position);
			preferences.saveInt("video_title_position", 1);
			break;
		}
		case 2: {
			tabFinancial.setTextColor(getResources().getColor(R.color.tab_text_un_selected_color));
			tabBaseAccount.setTextColor(getResources().getColor(R.color.tab_text_un_selected_color));
			tabComputerization.setTextColor(getResources().getColor(R.color.direct_page_bg_color));
			toolbar.setBackgroundColor(getResources().getColor(R.color.direct_page_bg_color));
			mViewPager.setCurrentItem(position);
			preferences.saveInt("video_title_position", 2);
			break;
		}
		default: {
			break;
		}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			titleLayout.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.VISIBLE);
			floatTitleBar.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = mediaPlayRoot.getLayoutParams();
			// 非全屏的时候控制显示的高度的
			params.height = (int) SubsessionHelper.dip2px(230);
			mediaPlayRoot.setLayoutParams(params);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			titleLayout.setVisibility(View.GONE);
			mViewPager.setVisibility(View.GONE);
			floatTitleBar.setVisibility(View.GONE);
			ViewGroup.LayoutParams params = mediaPlayRoot.getLayoutParams();
			// 全屏的时候显示的高度的
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			mediaPlayRoot.setLayoutParams(params);
			ViewGroup.LayoutParams params1 = surfaceView.getLayoutParams();
			// 全屏的时候显示的高度的
			params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params1.height = ViewGroup.LayoutParams.MATCH_PARENT;
			surfaceView.setLayoutParams(params1);
		}

		// 这里就是传Fragment所需要参数的地方
		// Fragment控制界面的
		controlFragment = new VideoControlFragment();
		// The replacement control fragment gets the same arguments as the first one. Its play
		// icon, duration and name are set after the commit below.
		Bundle bundle = new Bundle();
		bundle.putString("video_id", subsession.getVideoID());
		bundle.putInt("subsession_id", subsession.getSubsession_id());
		bundle.putString("video_name", subsession.getDesc());
		bundle.putString("video_chapter_name", chapterName);
		controlFragment.setArguments(bundle);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.activity_subsession_rl_fragment, controlFragment);
		fragmentTransaction.commitAllowingStateLoss();
		fragmentManager.executePendingTransactions();
		// 设置播放键的样式（是否播放）
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			controlFragment.setPlayOp(R.drawable.sub_av_pause);
			controlFragment.setVideoDuration(mediaPlayer.getDuration());
		} else {
			controlFragment.setPlayOp(R.drawable.sub_av_play);
		}
		controlFragment.setVideoName(videoName);
	}

	public void setNetwork() {
		// runOnUiThread runs the dialog task at once when the caller is already on the UI thread.
		runOnUiThread(new NetworkDialogRunnable(this));
	}

	/**
	 * Serves the fragments list by index, so the page count equals the list size.
	 */
	class VideoPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		public VideoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getItemPosition(Object object) {
			// Returns the default position, so existing pages are kept and not recreated.
			return super.getItemPosition(object);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

}
