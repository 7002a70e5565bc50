/*
 * Home screen with a horizontal course carousel, a wave gauge with a percentage label and a
 * pinned-header chapter list. onCreateView sets up crash reporting, loads data, binds views and
 * applies the saved last_selected page to the carousel and label. onStart then rebuilds the list
 * for currentPage and restarts the wave at that page's progress. Page numbers carry an offset of
 * 10: updateContent queries page - 10 and progress uses page % 10.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.adapter.HomeListAdapter;
import com.mivalix.yzgkj.customview.MyHorionalView;
import com.mivalix.yzgkj.customview.PinnedHeaderListView_wbk;
import com.mivalix.yzgkj.customview.WaveAnimator;
import com.mivalix.yzgkj.customview.WaveView;
import com.mivalix.yzgkj.entity.Home;
import com.mivalix.yzgkj.model.CourseInfo;
import com.mivalix.yzgkj.service.CourseManager;
import com.mivalix.yzgkj.util.AppPreferences;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends Fragment {
	Context context;

	/**
	 * Set in initData to the most recently created instance and not cleared in this class.
	 */
	public static HomePageFragment mInstance;

	private MyHorionalView horizontalView;

	private WaveView waveView;

	FrameLayout container;

	PinnedHeaderListView_wbk listView;

	private FrameLayout horizontalContainer;

	WaveAnimator waveAnimator;

	private ImageView cupImage;

	private List<Home> homeList;

	private List<CourseInfo> courses;

	TextView progressText;
	// 进度最大值
	private int maxProgress = 100;

	private float progressRatio = 0;

	private View rootView;

	private HomeListAdapter adapter;

	/**
	 * Carousel page, not a course index. 11 becomes course 1 both in updateContent (11 - 10) and
	 * in getProgress (11 % 10).
	 */
	int currentPage = 11;

	int pageSize = 10;

	AppPreferences prefs;

	private int lastSelected;

	private boolean pinnedHeaderAdded = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		rootView = inflater.inflate(R.layout.fragment_homepage, null);
		// 初始化BUGLY
		initCrashReport();
		// initData must run before bindViews because the carousel is constructed from courses.
		initData();
		bindViews(rootView);
		setupViews();

		return rootView;
	}

	public void initData() {
		mInstance = this;
		CourseManager courseManager = new CourseManager(context);
		// updateContent replaces this list when onStart runs.
		homeList = courseManager.findHomeList(0);
		// 获取全部课程
		courses = new CourseManager(context).findAllCourse();
		prefs = AppPreferences.getInstance(context);
		// Defaults to course 1 (page 11, the carousel's centre) when nothing is saved.
		lastSelected = prefs.getInt("last_selected", 11);
	}

	private void bindViews(View rootView) {
		cupImage = (ImageView) rootView.findViewById(R.id.iv_cup_image);
		progressText = (TextView) rootView.findViewById(R.id.wave_progress);
		horizontalContainer = (FrameLayout) rootView
				.findViewById(R.id.horionalviewcontainer);
		horizontalView = new MyHorionalView(context, courses);
		horizontalContainer.addView(horizontalView);
		waveView = (WaveView) rootView.findViewById(R.id.wave);
		waveView.setBorder(5, Color.parseColor("#44FFFFFF"));
		waveAnimator = new WaveAnimator(waveView);
		container = (FrameLayout) rootView.findViewById(R.id.container);
		// The list is inflated on its own and added to container later, in setupViews.
		listView = (PinnedHeaderListView_wbk) LayoutInflater.from(context)
				.inflate(R.layout.chapter_session_list, null);
		listView.setVerticalScrollBarEnabled(false);

	}

	/**
	 * 初始化 Bugly 崩溃上报
	 * */
	private void initCrashReport() {
		// Registers crash reporting for this context. Channel, version and a report delay of 10000
		// are then set on the strategy, and a scene tag is attached.
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(
				context);
		CrashReport.initCrashReport(context,
				"YOUR_BUGLY_APP_ID", false,
				strategy);
		strategy.setAppChannel("\u89e6\u9f99");
		strategy.setAppVersion("2.4.5");
		strategy.setAppReportDelay(10000L);
		CrashReport.setUserSceneTag(context, 2627); // 上报后的Crash会显示该标签
	}

	/**
	 * 设置页面每个控件的属性
	 * */
	protected void setupViews() {
		// 顶部滑动控件的属性设置
		horizontalView.setMax(100);
		horizontalView.setRoundWidth(10);
		// 滑动顶部监听器
		horizontalView.setOnPageSelectedListener(new ProgressPageListener(this));
		// Clearing first means repeated setupViews calls leave exactly one list in the container.
		container.removeAllViews();
		container.addView(listView);

		// Example: lastSelected 13 shows the progress of course 3 and scrolls the carousel to page
		// 13.
		progressText.setText(getProgress(lastSelected % 10) + "%");
		horizontalView.setProgress(lastSelected);
		horizontalView.scrollTo(lastSelected);

	}

	/**
	 * 填充页面每个数据
	 * */
	public void updateContent(Integer currentPage) {
		// Converts a carousel page to a course index, for example 12 to 2.
		Integer page = currentPage - 10;
		CourseManager courseManager = new CourseManager(context);
		homeList = courseManager.findHomeList(page);

		int groupCnt = homeList.size();
		List<String> lstGroups = new ArrayList<String>();
		List<Integer> lstCounts = new ArrayList<Integer>();
		for (int i = 0; i < groupCnt; i++) {
			lstGroups.add(homeList.get(i).getChapterName());
			// Each group's count entry is its own index, so three chapters give [0, 1, 2].
			lstCounts.add(i);
		}
		if (adapter != null) {
			// The old adapter's animations are stopped before it is replaced, so they do not keep
			// running behind the new one.
			adapter.cancelAllAnimate();
		}
		adapter = new HomeListAdapter(getActivity(), context, homeList,
				lstGroups, lstCounts);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);
		// The pinned header is attached once. onStart calls this again on every
		// start and must not add another header.
		if (!pinnedHeaderAdded) {
			listView.setPinnedHeaderView(LayoutInflater.from(context).inflate(
					R.layout.listview_head, listView, false));
			pinnedHeaderAdded = true;
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.cancelAllAnimate();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(context);
		StatService.trackBeginPage(context, "HomePageFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(context);
		StatService.trackEndPage(context, "HomePageFragment");
	}

	@Override
	public void onStart() {
		super.onStart();

		// Runs on every start, so the list and gauge are rebuilt each time the fragment starts.
		updateContent(currentPage);

		if (waveAnimator != null) {
			// Progress from 0 to 100 is scaled to 0 to 1 for the wave, for example 45 becomes
			// 0.45.
			updateAnimations(waveAnimator,
					(float) getProgress(currentPage % 10) / 100);
			progressText.setText(getProgress(currentPage % 10) + "%");
		}

		if (horizontalView != null) {
			horizontalView.setProgress(currentPage % 10);
		}
	}

	/**
	 * Reads a course's progress from CourseManager. A negative value throws
	 * IllegalArgumentException, and a value above maxProgress is clamped, for example 130 becomes
	 * 100. Synchronized on this fragment.
	 */
	public synchronized int getProgress(int course) {
		int progress = new CourseManager(getActivity()).getCourseProgress(
				course);
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > maxProgress) {
			progress = maxProgress;
		}
		if (progress <= maxProgress) {
			Log.i("getProgress", progress + "");
		} else {
			progress = 0;
		}
		return progress;
	}

	/**
	 * 更新波浪动画
	 * 
	 * 方法必须放在 UI thread 调用
	 * 
	 * @param waveAnimator
	 * @param progress
	 */
	public void updateAnimations(WaveAnimator waveAnimator, float progress) {

		Log.i("waveParam", progress + "");
		if (waveAnimator != null) {
			// The running animation is cancelled before re-initialising, so the old level stops
			// before the new one starts.
			waveAnimator.cancel();
		}
		waveAnimator.initAnimation(progress);
		waveAnimator.start();
	}

}
