/*
 * Plays one lesson's video with a DWMediaPlayer on a SurfaceView, next to a question pager, a
 * result panel and a side list of the course's videos. onCreate checks the intent extras, then
 * builds the views and the control fragment. onStart either asks first on mobile data or starts
 * playback, and onStop releases the player. A one-second Timer posts to uiHandler to move the
 * fragment's seek bar once onPrepared has set prepared, and onError forwards errors to the
 * SubsessionHandler. The screen mode is tracked in orientationMode, and each configuration change
 * replaces the control fragment.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.adapter.VideoListAdapter;
import com.mivalix.yzgkj.model.SubsessionInfo;
import com.mivalix.yzgkj.service.CourseManager;
import com.mivalix.yzgkj.util.AppPreferences;
import com.mivalix.yzgkj.util.NetworkUtils;
import com.nineoldandroids.animation.ObjectAnimator;

import api.AccountingApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;

/**
 * 课时页面：本课时的视频、本课程的视频列表（可逐个下载）和随堂练习。
 * A lesson circle of the home tab starts it with "subsession" (SubsessionInfo), "courseID" and
 * "chapterName". SubsessionHelper loads the lists on worker threads and handles the clicks; the
 * question fragments grade the answers and move the counters kept here.
 */
public class SubSessionActivity extends FragmentActivity implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback,
		VideoControlFragment.VideoControl {

	/**
	 * These views and fields are package-private so the helper, handler and runnable classes in
	 * this package can read them directly.
	 */
	ViewPager viewPager;
	ListView subsessionList;
	View startQuestionPanel;
	View resultPanel;
	TextView openVideoCheck;
	TextView topTitleText;
	private View topBar, mediaPlayRoot, questionArea, listBackground;
	private ProgressBar progressBar;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private TextView resultText, countText, percentText;

	String videoName, videoTitle;
	VideoControlFragment videoFragment;
	DWMediaPlayer player;
	/**
	 * Set in onPrepared and cleared in releasePlayer. Every player call that needs a prepared
	 * player checks this flag first.
	 */
	boolean prepared;
	/**
	 * Recreated in each onStart. SubSessionProgressTimerTask posts to it from the Timer thread.
	 */
	Handler uiHandler;
	Handler handler = new SubsessionHandler(this);
	AlertDialog dialog;
	/** 1 portrait, 4 full screen, 0 following the sensor, 5 video hidden */
	int orientationMode = 1;

	private SubsessionHelper helper;
	private SubsessionInfo subsession;
	private String chapterName;
	/**
	 * Moved by the question fragments through the setters below and read when the score is shown.
	 */
	private int rightCount, wrongCount;
	/**
	 * Filled in by getDuration. A value of 0 means the duration has not been read from the player
	 * yet.
	 */
	private int videoDuration;
	/**
	 * Toggled by showOrHideScore and decides which way the result panel slides.
	 */
	private boolean resultShown;
	/**
	 * progressTimer ticks every second while a player exists. retryTimer is non-null only while a
	 * 5 s retry is pending.
	 */
	private Timer progressTimer, retryTimer;
	private OrientationEventListener orientationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subsession);
		subsession = (SubsessionInfo) getIntent().getSerializableExtra("subsession");
		chapterName = getIntent().getStringExtra("chapterName");
		// Both extras are read before any view setup, so a missing or incomplete subsession ends
		// the activity before the helper or the views exist.
		if (subsession == null || subsession.getVideoID() == null) {
			Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// The helper must exist before initViews, which registers it as the click listener on
		// every clickable view.
		helper = new SubsessionHelper(this);
		initViews();
		addControlFragment();
		// 视频列表和本课时的题目
		helper.initData(true, getIntent());
	}

	private void initViews() {
		topBar = findViewById(R.id.activity_subsession_rl_top);
		topTitleText = (TextView) findViewById(R.id.activity_subsession_sub_tv_video_title);
		mediaPlayRoot = findViewById(R.id.media_play_rl_main);
		surfaceView = (SurfaceView) findViewById(R.id.playerSurfaceView);
		progressBar = (ProgressBar) findViewById(R.id.activity_subsession_progressbar);
		questionArea = findViewById(R.id.ll_activity_subsession_viewpager);
		viewPager = (ViewPager) findViewById(R.id.activity_subsession_viewpager);
		startQuestionPanel = findViewById(R.id.activity_subsession_rl_start_question);
		openVideoCheck = (TextView) findViewById(R.id.activity_subsession_btn_check);
		resultPanel = findViewById(R.id.activity_subsession_rl_result_question);
		resultText = (TextView) findViewById(R.id.subsession_result_tv_result);
		countText = (TextView) findViewById(R.id.subsession_result_tv_count);
		percentText = (TextView) findViewById(R.id.subsession_result_tv_percent);
		listBackground = findViewById(R.id.activity_subsession_view_bcg);
		subsessionList = (ListView) findViewById(R.id.sub_vedeo_pinned_listview);
		// Every id here must exist in the layout. If one is missing, findViewById returns null and
		// the setOnClickListener call throws.
		int[] clickable = { R.id.activity_subsession_rl_main, R.id.activity_subsession_image_title,
				R.id.activity_subsession_btn_check, R.id.activity_subsession_viewpager,
				R.id.activity_subsession_rl_start_question, R.id.activity_subsession_view_bcg, R.id.start_test,
				R.id.subsession_result_btn_share, R.id.subsession_result_btn_next_session, R.id.ll_sub_page_score,
				R.id.ll_sub_page_download };
		for (int id : clickable) {
			findViewById(id).setOnClickListener(helper);
		}
		topTitleText.setText(subsession.getDesc());
		// 结果面板先移出可见区域：布局之后才有高度
		resultPanel.post(new TranslateRunnable(this));
	}

	/** 视频上的控制层；横竖屏切换后重新放一个，以按新的屏幕宽度定高度 */
	private void addControlFragment() {
		videoFragment = new VideoControlFragment();
		Bundle bundle = new Bundle();
		bundle.putString("video_id", subsession.getVideoID());
		bundle.putInt("subsession_id", subsession.getSubsession_id());
		bundle.putString("video_name", subsession.getDesc());
		bundle.putString("video_chapter_name", chapterName);
		videoFragment.setArguments(bundle);
		// commitAllowingStateLoss lets this also run from onConfigurationChanged.
		// executePendingTransactions then attaches the fragment at once, so the setters called
		// right after it reach an attached fragment.
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.activity_subsession_rl_fragment, videoFragment)
				.commitAllowingStateLoss();
		fragmentManager.executePendingTransactions();
	}

	/** Called on worker threads, so the list is set on the UI thread. */
	public void setListAdapter(VideoListAdapter adapter) {
		runOnUiThread(new SetAdapterRunnable(this, adapter));
	}

	/** Called on worker threads, so the pager is set on the UI thread. */
	public void setViewPagerAdapter(SubsessionHelper.QuestionPagerAdapter adapter) {
		runOnUiThread(new ChapterAdapterUpdateRunnable(this, adapter));
	}

	public int getRightCount() {
		return rightCount;
	}

	public void setRightCount(int rightCount) {
		this.rightCount = rightCount;
	}

	public int getWrongCount() {
		return wrongCount;
	}

	public void setWrongCount(int wrongCount) {
		this.wrongCount = wrongCount;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new handler on every start replaces the one from the previous start.
		uiHandler = new SubSessionProgressHandler(this);
		enableOrientationListener();
		// 手机网络下先询问，确定后才播放
		if (NetworkUtils.isNetworkConnected(this) && !NetworkUtils.isWifiMode(this)) {
			runOnUiThread(new MobileNetworkNoticeRunnable(this));
		} else {
			initViewVideo();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The player is released on every stop, so coming back runs onStart again, which builds a
		// new player.
		releasePlayer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Calling finish() in onCreate skips onStart, so the listener can still be null when
		// onDestroy runs.
		if (orientationListener != null) {
			orientationListener.disable();
		}
		cancelRetryTimer();
	}

	private void releasePlayer() {
		// The cancelled Timer stays in the field. startPlayer always replaces it, because a
		// cancelled Timer cannot schedule new tasks.
		if (progressTimer != null) {
			progressTimer.cancel();
		}
		if (player != null) {
			// prepared is cleared before release, so a timer tick or a control call arriving
			// afterwards finds no prepared player.
			prepared = false;
			player.release();
			player = null;
		}
	}

	public void initViewVideo() {
		videoFragment.initVideo(0);
		// The surface callback gives the player its display once the surface exists.
		surfaceView.getHolder().addCallback(this);
		startPlayer();
	}

	/** 播放本地文件（按视频ID或名称下载的），否则在线播放 */
	private void startPlayer() {
		// Releasing first drops any previous player and progress Timer before the new ones are
		// created.
		releasePlayer();
		progressTimer = new Timer();
		// Ticks start at once and repeat every 1000 ms. Each tick posts only while prepared is
		// true.
		progressTimer.schedule(new SubSessionProgressTimerTask(this), 0, 1000);
		player = new DWMediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnErrorListener(this);
		player.setOnPreparedListener(this);
		player.setOnBufferingUpdateListener(this);
		// surfaceHolder is null until surfaceCreated has run. In that case surfaceCreated attaches
		// the display later.
		if (surfaceHolder != null) {
			player.setDisplay(surfaceHolder);
		}
		videoName = subsession.getDesc();
		runOnUiThread(new VideoNameRunnable(this));
		// The local file is looked up by video ID first and then by the lesson name.
		String localPath = helper.getLocalPath(subsession.getVideoID());
		if (localPath == null) {
			localPath = SubsessionHelper.videoFileIsExist(videoName);
		}
		try {
			if (localPath != null) {
				player.setDataSource(localPath);
				// A local file is prepared with the blocking call on this thread. Online playback
				// uses prepareAsync and completes in onPrepared.
				player.prepare();
			} else if (!NetworkUtils.isNetworkConnected(this)) {
				// With no local file and no network, nothing is prepared and prepared stays false,
				// so seekVideo and playOrPause do nothing.
				runOnUiThread(new NetworkNoticeRunnable(this));
			} else {
				player.setVideoPlayInfo(subsession.getVideoID(), "YOUR_USER_ID", "YOUR_API_KEY", this);
				player.prepareAsync();
			}
		} catch (IOException e) {
			Log.e("player error", "" + e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The holder is kept so a player created later can attach to it in startPlayer.
		surfaceHolder = holder;
		if (player != null) {
			player.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that startPlayer does not give a destroyed surface to a new player.
		surfaceHolder = null;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		// Playback starts on its own only while the video area is shown. When the area is hidden,
		// showVideo starts it later because prepared is already true.
		if (mediaPlayRoot.getVisibility() == View.VISIBLE) {
			player.start();
			videoFragment.setPlayOp(R.drawable.sub_av_pause);
		}
		progressBar.setVisibility(View.GONE);
		// getDuration can read the player here because prepared was set just above.
		videoFragment.setVideoDuration(getDuration());
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// percent is the share already buffered, shown as the seek bar's secondary progress.
		videoFragment.setSkbSecondaryProgress(percent);
	}

	/** 出错时交给SubsessionHandler；-38 之后 5 秒再发一次 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (what == -38) {
			// The null check keeps repeated -38 errors from stacking timers, so only one retry is
			// pending at a time.
			if (retryTimer == null) {
				retryTimer = new Timer();
				retryTimer.schedule(new RefreshTimerTask(this), 5000);
			}
		} else if (what == -10) {
			cancelRetryTimer();
		}
		// Every error code, including -38 and -10, is also forwarded on the UI thread.
		runOnUiThread(new MessageSendRunnable(this, what));
		// MediaPlayer treats a false return as an error that was not handled.
		return false;
	}

	private void cancelRetryTimer() {
		if (retryTimer != null) {
			retryTimer.cancel();
			retryTimer = null;
		}
	}

	final void sendRetryMessage() {
		// Clearing the field lets a later -38 error schedule another retry.
		retryTimer = null;
		handler.sendEmptyMessage(-12);
	}

	@Override
	public int getDuration() {
		// The player is read once, after preparation, and the value is cached. Example: a
		// 90-second video reads 90000 ms once, and later calls return the cached value without
		// touching the player.
		if (videoDuration == 0 && player != null && prepared) {
			videoDuration = player.getDuration();
		}
		return videoDuration;
	}

	@Override
	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	@Override
	public void seekVideo(int position) {
		// Seek calls made before preparation are dropped, not queued.
		if (prepared) {
			player.seekTo(position);
		}
	}

	@Override
	public void playOrPause() {
		if (prepared) {
			// The icon shows the action the button will take next: the pause icon while playing
			// and the play icon while paused.
			if (player.isPlaying()) {
				player.pause();
				videoFragment.setPlayOp(R.drawable.sub_av_play);
			} else {
				player.start();
				videoFragment.setPlayOp(R.drawable.sub_av_pause);
			}
		}
	}

	@Override
	public int getSubsessionId() {
		return subsession.getSubsession_id();
	}

	private void enableOrientationListener() {
		// Created once and enabled again on each onStart. It is disabled only in onDestroy.
		if (orientationListener == null) {
			orientationListener = new SubSessionOrientationListener(this, this);
		}
		orientationListener.enable();
	}

	final void enableSensorOrientation() {
		orientationMode = 0;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	@Override
	public void fullScreen() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		orientationMode = 4;
	}

	@Override
	public void smallScreen() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		orientationMode = 1;
	}

	@Override
	public void vanishRightHead() {
	}

	@Override
	public void showRightHead() {
	}

	/** 隐藏视频 */
	@Override
	public void vanishVideo() {
		if (prepared && player.isPlaying()) {
			player.pause();
		}
		// The question area is hidden only in landscape, so hiding the video from full screen also
		// returns the screen to portrait.
		if (questionArea.getVisibility() != View.VISIBLE) {
			smallScreen();
		}
		mediaPlayRoot.setVisibility(View.GONE);
		videoFragment.stopVanishTimer();
		openVideoCheck.setText(R.string.sub_bt_open_video);
		// Mode 5 then locks the screen in whatever orientation it has now.
		orientationMode = 5;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
	}

	/** 打开或关闭视频 */
	public void showVideo() {
		if (mediaPlayRoot.getVisibility() == View.VISIBLE) {
			vanishVideo();
			return;
		}
		mediaPlayRoot.setVisibility(View.VISIBLE);
		openVideoCheck.setText(R.string.sub_bt_close_video);
		// A prepared player resumes. Otherwise initViewVideo creates and prepares a new player.
		if (prepared) {
			player.start();
		} else {
			initViewVideo();
		}
		enableSensorOrientation();
	}

	/** 开始答题：开始面板淡出 */
	void showTest() {
		ObjectAnimator hide = ObjectAnimator.ofFloat(startQuestionPanel, "alpha", 1f, 0f).setDuration(300);
		hide.addListener(new HideViewAnimationListener(this));
		hide.start();
	}

	/** 成绩：答对题数和正确率，从下方移入或移出 */
	void showOrHideScore() {
		resultShown = !resultShown;
		if (resultShown) {
			// Example: 8 pages with 5 right gives 5*100/8 = 62 after integer division, which
			// passes. 4 right gives 50, which does not. With no adapter or no pages, the percent
			// is 0.
			int total = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
			int percent = total == 0 ? 0 : rightCount * 100 / total;
			resultText.setText(percent >= 60 ? "恭喜过关！" : "继续加油！");
			countText.setText("共" + total + "题，答对" + rightCount + "题，答错" + wrongCount + "题");
			percentText.setText("正确率：" + percent + "%");
			// Passing is checked only when the panel opens. Closing the panel goes straight to the
			// animation.
			if (percent >= 60) {
				// 过关：本课时记为已学、解锁下一课时，并上传
				CourseManager courseManager = new CourseManager(this);
				AccountingApi.commitSubsessionStatus(AppPreferences.getInstance(this).getString("phone_num", ""),
						courseManager.getChapterScore(), courseManager.getAnimateSubSession(subsession.getSubsession_id()), null);
			}
		}
		// The panel slides between its own height and 0: in from below when shown, and back down
		// when hidden.
		float out = resultPanel.getHeight();
		ObjectAnimator.ofFloat(resultPanel, "translationY", resultShown ? out : 0, resultShown ? 0 : out)
				.setDuration(300).start();
	}

	/** 右侧的视频列表 */
	void showOrHideDownload() {
		// The list and its dim background always share one visibility and are toggled together.
		int visibility = subsessionList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
		subsessionList.setVisibility(visibility);
		listBackground.setVisibility(visibility);
	}

	void justHideRight() {
		subsessionList.setVisibility(View.GONE);
		listBackground.setVisibility(View.GONE);
	}

	/** 下一节：本课程各章课时按顺序排在一起，取当前课时的下一个 */
	void continewQuestion() {
		ArrayList<SubsessionInfo> lessons = new ArrayList<SubsessionInfo>();
		// Chapters are flattened in order, so the last lesson of one chapter is followed by the
		// first lesson of the next.
		for (int i = 0; helper.subsessionsByChapter != null && i < helper.subsessionsByChapter.size(); i++) {
			lessons.addAll(helper.subsessionsByChapter.get(i));
		}
		// The loop stops one short of the end, so a match on the last lesson, or no match at all,
		// falls through to the toast. Example: with ids [3,7,9], current 7 opens 9, while current
		// 9 gets the toast.
		for (int i = 0; i < lessons.size() - 1; i++) {
			if (lessons.get(i).getSubsession_id() == subsession.getSubsession_id()) {
				Intent intent = new Intent(this, SubSessionActivity.class);
				intent.putExtra("subsession", lessons.get(i + 1));
				intent.putExtra("courseID", helper.courseId);
				intent.putExtra("chapterName", chapterName);
				startActivity(intent);
				// The current screen finishes, so the back stack holds only one lesson screen.
				finish();
				return;
			}
		}
		Toast.makeText(this, "已经是最后一节了", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any orientation other than landscape, including an undefined one, counts as portrait.
		boolean portrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
		topBar.setVisibility(portrait ? View.VISIBLE : View.GONE);
		questionArea.setVisibility(portrait ? View.VISIBLE : View.GONE);
		ViewGroup.LayoutParams params = mediaPlayRoot.getLayoutParams();
		// Portrait gives the video 230 dp converted to pixels. Landscape lets it fill the screen.
		params.height = portrait ? (int) SubsessionHelper.dip2px(230) : ViewGroup.LayoutParams.MATCH_PARENT;
		mediaPlayRoot.setLayoutParams(params);
		// A new control fragment replaces the old one, so its play icon, duration and title are
		// set again from the activity's own state.
		addControlFragment();
		videoFragment.setPlayOp(isPlaying() ? R.drawable.sub_av_pause : R.drawable.sub_av_play);
		videoFragment.setVideoDuration(getDuration());
		videoFragment.setVideoName(videoName);
	}
}
