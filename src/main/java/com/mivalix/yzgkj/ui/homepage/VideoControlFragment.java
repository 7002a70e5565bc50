/*
 * Overlays playback controls on a video shown by the host activity, which must implement
 * VideoControl: a top bar with title and download button, and a bottom bar with play button, seek
 * bar and time texts. The host drives the display through initVideo, setStart, setSkbProgress and
 * the other setters, which post small Runnables to the UI thread. User actions go back through the
 * VideoControl callback. A Timer hides the bars three seconds after they appear, and taps on the
 * video area toggle them with slide animations. The fragment also binds DownloadService, listens
 * on the Otto bus for SubsessionEvent to switch videos, and queues downloads into the local
 * download table.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import entity.DownloadInfo;

import com.bokecc.sdk.mobile.download.Downloader;
import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.bus.BusProvider;
import com.mivalix.yzgkj.bus.model.SubsessionEvent;
import com.mivalix.yzgkj.util.FileUtil;
import com.mivalix.yzgkj.customview.LoginPromptDialog;
import com.mivalix.yzgkj.model.SubsessionInfo;
import com.mivalix.yzgkj.service.CourseManager;
import com.mivalix.yzgkj.service.DownloadService;
import com.mivalix.yzgkj.util.AppPreferences;
import com.mivalix.yzgkj.util.NetworkUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.otto.Subscribe;

import dao.DownloadInfoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class VideoControlFragment extends Fragment implements OnClickListener,
		OnCheckedChangeListener, OnSeekBarChangeListener {

	private RelativeLayout floatLayout;

	RelativeLayout topBar;
	RelativeLayout bottomBar;
	TextView durationText;
	SeekBar seekBar;
	ProgressBar smallSeekBar;

	private ImageView titleImage;
	TextView titleText;
	ImageView playButton;
	TextView playTimeText;
	private ImageView fullscreenButton;
	private ImageView smallscreenButton;
	private ImageView downloadButton;
	private String videoId;
	private String videoName;
	private Downloader downloader;
	/**
	 * Shared by every instance of the fragment and keyed by video name; putting the same name
	 * again replaces the earlier Downloader.
	 */
	public static HashMap<String, Downloader> downloaderHashMap = new HashMap<String, Downloader>();
	private int subsessionId;
	private View rootView;
	private Intent downloadIntent;
	private Activity activity;
	/**
	 * Read by the tap on the video area to choose between hiding and showing the bars; it is
	 * flipped before the animation starts.
	 */
	private boolean controlsVisible = true;
	/**
	 * Target time in milliseconds, recomputed on every progress change while the user drags and
	 * applied only when the drag ends in onStopTrackingTouch.
	 */
	int seekPosition;
	/**
	 * A cancelled java.util.Timer can never schedule again, so startVanishTimer always creates a
	 * new one and resetVanishTimer is stop followed by start.
	 */
	Timer vanishTimer;
	VideoControl callback;
	private String chapterName;
	private DownloadInfoUtil downloadInfo;
	DownloadService.DownloadBinder downloadBinder;
	AppPreferences prefs;

	private ServiceConnection serviceConnection = new VideoControlServiceConnection(
			this);

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// These reads require the fragment to have been created with an arguments Bundle holding
		// these keys.
		videoName = getArguments().getString("video_name");
		subsessionId = getArguments().getInt("subsession_id");
		// Throws ClassCastException unless the host activity implements VideoControl.
		callback = (VideoControl) activity;
	}

	@Override
	public View onCreateView(LayoutInflater mInflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Binds DownloadService here and unbinds it in onDestroy; startDownload checks
		// downloadBinder, when set, to choose between starting the service and sending a
		// broadcast.
		downloadIntent = new Intent(getActivity().getApplicationContext(),
				DownloadService.class);
		getActivity().bindService(downloadIntent, serviceConnection,
				Context.BIND_AUTO_CREATE);
		// initViews must come first because it inflates rootView and looks up every view that
		// bindListeners and adjustVideoHeight touch; it also creates downloadInfo, which onStart
		// needs.
		initViews(mInflater);
		// 绑定监听器
		bindListeners();
		adjustVideoHeight();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-read on each resume so that values written back into the arguments by data() are
		// picked up.
		videoId = getArguments().getString("video_id");
		chapterName = getArguments().getString("video_chapter_name");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		stopVanishTimer();
	}

	/**
	 * Set true at the end of onStart and never cleared in this class.
	 */
	boolean started = false;

	@Override
	public void onStart() {
		super.onStart();
		// Runs after onCreateView, so downloadInfo and downloadButton already exist here.
		selectLoadVideo();
		started = true;
		if (pendingDuration > 0) {
			setVideoDuration(pendingDuration);
		}
	}

	public void selectLoadVideo() {
		List<DownloadInfo> downloading = new ArrayList<DownloadInfo>();
		// Collects the records with status 400, then sets the download icon by checking whether
		// one of them has the current video name.
		List<DownloadInfo> downedList = downloadInfo.getAllListloadInfo();
		for (DownloadInfo info : downedList) {
			// 400: download finished
			if (info.getLoadstart().intValue() == 400)
				downloading.add(info);
		}
		// The loop breaks on the first match, so the completed icon wins. With no matching
		// records, the icon keeps whatever it showed before.
		for (DownloadInfo info : downloading) {
			if (info.getVideoName().equals(videoName)) {
				downloadButton
						.setImageResource(R.drawable.sub_av_download_complete);
				break;
			} else {
				downloadButton.setImageResource(R.drawable.sub_av_download);
			}
		}
	}

	/**
	 * Otto calls this for each posted SubsessionEvent while the fragment is registered, from
	 * initViews until onDestroy. It switches the fragment to another sub-session without
	 * recreating it.
	 */
	@Subscribe
	public void data(SubsessionEvent event) {

		SubsessionInfo info = event.getSubsession();
		videoName = info.getDesc();
		videoId = info.getVideoID();
		subsessionId = info.getSubsession_id();
		chapterName = new CourseManager(activity).getChapterName(info.getParentID());
		// Writing the new values back into the arguments keeps onAttach and onResume, which read
		// these keys, in step with the new video.
		getArguments().putString("video_id", videoId);
		getArguments().putString("video_chapter_name", chapterName);
		getArguments().putString("video_name", videoName);
		getArguments().putInt("subsession_id", subsessionId);
		setVideoName(videoName);
		selectLoadVideo();

	}

	@Override
	public void onPause() {
		super.onPause();
		stopVanishTimer();
	}

	private void initViews(LayoutInflater mInflater) {

		downloadInfo = new DownloadInfoUtil(activity);
		BusProvider.getInstance().register(this);

		rootView = mInflater.inflate(R.layout.activity_subsession_float, null);
		floatLayout = (RelativeLayout) rootView
				.findViewById(R.id.subsession_float_rl_main);
		topBar = (RelativeLayout) rootView
				.findViewById(R.id.subsession_float_rl_top);
		titleImage = (ImageView) rootView.findViewById(R.id.image_title);
		titleText = (TextView) rootView.findViewById(R.id.sub_tv_video_title);
		downloadButton = (ImageView) rootView.findViewById(R.id.download_video);
		bottomBar = (RelativeLayout) rootView
				.findViewById(R.id.subsession_float_rl_bottom);
		playButton = (ImageView) rootView.findViewById(R.id.image_play);
		playTimeText = (TextView) rootView.findViewById(R.id.text_play);
		fullscreenButton = (ImageView) rootView.findViewById(R.id.img_fullscreen);
		smallscreenButton = (ImageView) rootView.findViewById(R.id.img_smallscreen);
		durationText = (TextView) rootView.findViewById(R.id.text_duration);
		seekBar = (SeekBar) rootView.findViewById(R.id.sub_video_seek_bar);
		smallSeekBar = (ProgressBar) rootView
				.findViewById(R.id.sub_small_video_seek_bar);

		// Matches the play icon to the player's current state, since the fragment can be created
		// while the video is already playing.
		if (callback.isPlaying()) {
			setPlayOp(R.drawable.sub_av_pause);
		} else {
			setPlayOp(R.drawable.sub_av_play);
		}
		// The auto-hide countdown starts as soon as the controls exist.
		startVanishTimer();
	}

	private void bindListeners() {
		floatLayout.setOnClickListener(this);
		titleImage.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);
		// These two buttons may be absent from the inflated layout, so they are null-checked; the
		// other views are used without a check.
		if (fullscreenButton != null)
			fullscreenButton.setOnClickListener(this);
		if (smallscreenButton != null) {
			smallscreenButton.setOnClickListener(this);
		}
	}

	private void adjustVideoHeight() {
		LayoutParams params = (LayoutParams) floatLayout.getLayoutParams();
		Display display = activity.getWindowManager().getDefaultDisplay();
		// Sets a 4:3 height from the screen width, dividing before multiplying. A width of 1080
		// gives 270 * 3 = 810, and so does a width of 1081.
		params.height = (display.getWidth() / 4) * 3;
		floatLayout.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_title:
			callback.smallScreen();
			stopVanishTimer();
			break;
		case R.id.sub_tv_video_title:
			callback.finish();
			stopVanishTimer();
			break;
		case R.id.subsession_float_rl_main:
			// A tap on the video area toggles this fragment's bars and the activity's right head
			// together.
			if (controlsVisible) {
				vanish(); 
				callback.vanishRightHead();
			} else {
				showUp();
				callback.showRightHead();
			} 
			break;
		case R.id.image_play:
			callback.playOrPause();
			// Restarts the three-second countdown, so the bars stay up for a full period after the
			// tap.
			resetVanishTimer();
			break;
		case R.id.img_fullscreen:
			callback.fullScreen();
			break;
		case R.id.download_video:
			startDownload();
			break;
		case R.id.img_smallscreen:
			callback.smallScreen();
			break;
		case R.id.butSubmitScore:
			submitScore();
			break;
		case R.id.bt_sub_video_clean_space:
			cleanSpace();
			break;
		default:
			break;
		}
	}

	private void startDownload() {
		// The checks run in order: network, login, existing record, file creation. Each failure
		// shows a toast or the login dialog and stops there.
		if (!NetworkUtils.isNetworkConnected(getActivity())) {
			Toast.makeText(activity, "当前网络无连接，无法进行下载", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// prefs is fetched lazily on the first download attempt and reused afterwards.
		if (prefs == null) {
			prefs = AppPreferences.getInstance(activity);
		}
		boolean hasLogin = prefs.getBoolean("has_login", false);

		if (!hasLogin) {
			new LoginPromptDialog(activity, R.style.MyDialogStyle).show();
			return;
		}

		String fileName = videoName;
		// An existing record for this name stops the download before any file or Downloader is
		// created, so the static map gets no second entry from here.
		if (downloadInfo.hasDownloadInfo(fileName)) {
			Toast.makeText(activity, "视频已下载", Toast.LENGTH_SHORT).show();
		} else {
			File file = FileUtil.createFile(fileName);
			if (file == null) {
				Toast.makeText(activity, "创建文件失败", Toast.LENGTH_LONG).show();
			} else {
				downloader = new Downloader(file, videoId, "YOUR_USER_ID",
						"YOUR_API_KEY");
				downloaderHashMap.put(videoName, downloader);
				DownloadInfo info = new DownloadInfo(videoId, chapterName,
						null, videoName, file.getAbsolutePath(), 0, 100,
						subsessionId);
				downloadInfo.insertLoadInfo(info);

				// The service is started afresh when no binder is connected or the bound service
				// reports it has stopped. Otherwise the demo.service.downloading broadcast is sent
				// instead of starting the service again.
				if (downloadBinder == null || downloadBinder.isStop()) {
					Intent service = new Intent(getActivity(),
							DownloadService.class);
					service.putExtra("title", fileName);
					getActivity().startService(service);
				} else {
					Intent downloadIntent = new Intent("demo.service.downloading");
					getActivity().sendBroadcast(downloadIntent);
				}
				Toast.makeText(activity, "文件已加入下载队列", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void submitScore() {
		vanish();
	}

	private void cleanSpace() {

	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// Any change, checked or unchecked, asks the host to hide the video.
		callback.vanishVideo();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Maps bar progress to milliseconds using long arithmetic. A duration of 3,000,000 ms at
		// progress 1000 of max 1000 gives 3,000,000,000, which would overflow int; dividing by
		// 1000 gives 3,000,000.
		seekPosition = (int) ((long) callback.getDuration() * progress / seekBar.getMax());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops the countdown while the user drags, so the bars do not slide away mid-drag;
		// onStopTrackingTouch starts it again.
		stopVanishTimer();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		// Seeks only once, on release, using the last position computed in onProgressChanged.
		callback.seekVideo(seekPosition);
		startVanishTimer();
	}

	public void vanish() {
		hideControls();
	}

	private void hideControls() {
		// Without an attached activity nothing happens, and controlsVisible keeps its value.
		if (activity != null) {
			controlsVisible = false;
			try {
				// The slide-away runs on the UI thread, which lets vanish be called from the Timer
				// thread by VanishTimerTask.
				activity.runOnUiThread(new SlideBarsAwayRunnable(this));

			} catch (Exception e) {
			}
		}
	}

	public void showUp() {
		controlsVisible = true;

		// Both bars slide for 300 ms from just outside the view back to 0: the top bar from minus
		// its height, the bottom bar from plus its height. The heights are read now, so the bars
		// must already be laid out.
		int duration = 300;
		ObjectAnimator topBarAnimator = ObjectAnimator
				.ofFloat(topBar, "translationY", -topBar.getHeight(), 0)
				.setDuration(duration);
		ObjectAnimator bottomBarAnimator = ObjectAnimator
				.ofFloat(bottomBar, "translationY", bottomBar.getHeight(), 0)
				.setDuration(duration);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.addListener(new SmallProgressHideListener(this));
		animatorSet.play(topBarAnimator).with(bottomBarAnimator);
		animatorSet.start();

		startVanishTimer();
	}

	public void startVanishTimer() {
		vanishTimer = new Timer();
		// The task fires once, after 3000 ms, on the Timer's own thread rather than the UI thread.
		vanishTimer.schedule(new VanishTimerTask(this), 3000);
	}

	public void stopVanishTimer() {
		if (vanishTimer != null) {
			vanishTimer.cancel();
			// purge drops the cancelled tasks from the queue; this Timer object cannot schedule
			// again after cancel.
			vanishTimer.purge();
		}
	}

	public void resetVanishTimer() {
		stopVanishTimer();
		startVanishTimer();
	}

	private int pendingDuration = -1;

	public void initVideo(int duration) {

		// Every setter below posts its work through runOnUiThread, so the host can call them from
		// any thread; before onAttach sets activity, they do nothing.
		if (activity != null) {
			activity.runOnUiThread(new InitVideoRunnable(this, duration));
		}
	}

	public void setStart(final int currentPosition, final int duration,
			final int position) {

		if (activity != null) {

			// Scales the position to the seek bar: max 1000, currentPosition 30,000 and duration
			// 120,000 give 250. duration is the divisor and must be non-zero, and the long product
			// avoids int overflow.
			final long progress = (long) seekBar.getMax() * currentPosition / duration;
			activity.runOnUiThread(new StartProgressRunnable(this, position,
					progress));
		}
	}

	public void setPlayOp(final int resId) {
		// Unlike the other setters, this one changes the view directly rather than posting, so it
		// must be called on the UI thread.
		if (playButton != null)
			playButton.setImageResource(resId);
	}

	public void setVideoName(String name) {
		if (activity != null) {
			activity.runOnUiThread(new ClearTitleRunnable(this, name));
		}
	}

	public void setVideoDuration(int duration) {
		if (activity != null) {
			activity.runOnUiThread(new TimeTextRunnable(this, duration));
		}
	}

	public void setSkbProgress(int duration, int currentPosition) {

		if (activity != null && seekBar != null) {

			// Both bars are scaled from the same position against their own maximums. For example,
			// 30,000 of 120,000 ms gives 250 on a 1000-step bar and 25 on a 100-step bar.
			final long progress = (long) seekBar.getMax() * currentPosition / duration;
			final long smallProgress = (long) smallSeekBar.getMax()
					* currentPosition / duration;
			activity.runOnUiThread(new ProgressUpdateRunnable(this, progress,
					smallProgress));
		}
	}

	public void setPlayDuration(final int duration) {
		if (activity != null) {
			activity.runOnUiThread(new PlayTimeTextUpdater(this, duration));
		}
	}

	public void setSkbSecondaryProgress(final int percent) {
		if (activity != null) {
			activity.runOnUiThread(new SecondaryProgressUpdater(this, percent));
		}

	}

	

	/**
	 * The contract the host activity must implement; onAttach casts to it, and the fragment calls
	 * it for playback, seeking, screen size changes and hiding other parts of the screen.
	 */
	interface VideoControl {

		public int getDuration();

		public boolean isPlaying();

		public void seekVideo(int position);

		public void playOrPause();

		public void fullScreen();

		public void smallScreen();

		public void finish();

		public int getSubsessionId();

		public void vanishVideo();
		
		public void vanishRightHead();
		
		public void showRightHead();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with bindService in onCreateView, and with the bus registration in initViews.
		getActivity().unbindService(serviceConnection);
		BusProvider.getInstance().unregister(this);
	}
}
