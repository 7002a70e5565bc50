/*
 * Shows the live-lesson room. On creation it loads the course list, and the first course drives
 * the header, the button and a one-second countdown to its start. Network results come back
 * through CourseListCallback and TeacherImageCallback, which post to handler (a
 * DirectRoomHandler). That handler fills the views and calls setBeginTime, which starts
 * countdownHandler (a CountdownHandler). Both handlers and several helper classes read and write
 * this fragment's package-private fields directly, so those fields are shared state. The fragment
 * registers on the Otto bus in initViews and unregisters in onDestroy.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.adapter.CourseListAdapter;
import com.mivalix.yzgkj.bus.BusProvider;
import com.mivalix.yzgkj.bus.model.CourseNotify;
import com.mivalix.yzgkj.bus.model.CourseTipEvent;
import com.mivalix.yzgkj.customview.PullToRefreshLayout;
import com.mivalix.yzgkj.customview.PullToRefreshLayout.OnRefreshListener;
import com.mivalix.yzgkj.entity.DirectCourseInfo;
import com.mivalix.yzgkj.ui.launchpage.ChatResourceInitializer;
import com.mivalix.yzgkj.util.AppPreferences;
import com.mivalix.yzgkj.util.CourseCountdown;
import com.mivalix.yzgkj.util.NetworkUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.squareup.otto.Subscribe;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.StatService;

import api.CourseApi;
import api.NetException;
import app.session.CommonUtil;
import me.drakeet.materialdialog.MaterialDialog;

import java.util.List;

public class DirectRoomFragment extends Fragment implements OnClickListener, OnScrollListener, OnRefreshListener {
	/**
	 * These are the what codes for both handlers; DirectRoomHandler also uses DIRECING_SECOND for
	 * the teacher-image bitmap message.
	 */
	final static int DIRECING_SECOND = 4533;
	final static int LOAD_COURSE_LIST = 4535;
	ListView courseListView;
	/**
	 * CountdownHandler sets this while the lesson is running. It decides whether the button opens
	 * the video or subscribes, and whether bus notifications may restyle the button.
	 */
	boolean live;
	/**
	 * DirectRoomHandler builds both times as the lesson date, a space, then the time. beginTime
	 * seeds CourseCountdown, and endTime is passed to NetworkUtils.setEndtime.
	 */
	String endTime;
	String beginTime;
	CourseListAdapter courseAdapter;
	String groupName,lessonContent;
	/**
	 * Holds the lesson date, three spaces, then the begin and end times joined by a dash.
	 * CountdownHandler appends it after its status prefix on each tick.
	 */
	StringBuffer timeText;
	TextView directingText, teacherNameText,listTitleText;
	ExpandableTextView lessonContentText;
	RoundedImageView teacherImage;
	List<DirectCourseInfo> courseList;
	ImageButton directButton;
	private LinearLayout directLayout;
	private RelativeLayout directInfoLayout;
	CourseCountdown courseCountdown;
	DirectCourseInfo currentCourse;
	AppPreferences preferences;
	FragmentActivity activity;
	/**
	 * True once a course list has been parsed; loadDirectRoomInfo resets it to false when the
	 * request throws NetException.
	 */
	boolean loaded;
	private PullToRefreshLayout refreshView;
	/**
	 * Stored by onRefresh so that DirectRoomHandler can call refreshFinish(0) once the new list is
	 * shown; it stays null until the first pull.
	 */
	PullToRefreshLayout pullToRefreshLayout;
	public PullToRefreshLayout getPullToRefreshLayout() {
		return pullToRefreshLayout;
	}

	public void setPullToRefreshLayout(PullToRefreshLayout pullToRefreshLayout) {
		this.pullToRefreshLayout = pullToRefreshLayout;
	}

	/**
	 * Live id of the current course, set from the loaded course and passed to
	 * SimpleOnliveVideoActivity.
	 */
	private String onLiveId;
	public String getOnLiveID() {
		return this.onLiveId;
	}
	public void setOnLiveID(String onLiveID){
		this.onLiveId = onLiveID;
	}
	/**
	 * Created on first use by refreshDataDialog and reused after that.
	 */
	MaterialDialog dialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The activity is captured first because initCrashReport, initViews and loadDirectRoomInfo
		// all use it.
		activity = getActivity();
		View rootView = inflater.inflate(R.layout.fragment_direct_room, null);
		ChatResourceInitializer.initChatResource(activity);
		initCrashReport();
		initViews(rootView);
		// The views must exist before the request starts, since the callbacks and handlers write
		// into them.
		loadDirectRoomInfo();
		return rootView;
	}
	
	/**
	 * Makes sure the footer is added to the ListView only once across reloads.
	 */
	boolean showFooter = true;

	private void initCrashReport() {
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(activity);

		CrashReport.initCrashReport(activity,"YOUR_BUGLY_APP_ID",false,strategy);
		strategy.setAppChannel("触龙");
		strategy.setAppVersion("2.4.5");
		strategy.setAppReportDelay(10000);
		CrashReport.setUserSceneTag(activity, 4234);
	}
	

	/**
	 * Replaces courseCountdown for a "date time" string and schedules the first CountdownHandler
	 * tick one second later. DirectRoomHandler calls it after each list load.
	 */
	public void setBeginTime(String time) {
		courseCountdown = new CourseCountdown(time);
		courseCountdown.setCourseBeginTime();
		countdownHandler.sendEmptyMessageDelayed(DIRECING_SECOND, 1000);
	}

	/**
	 * Starts the asynchronous course-list request, whose success lands in CourseListCallback. A
	 * NetException while issuing the request marks the data as not loaded, so showing the fragment
	 * again offers a retry.
	 */
	final void loadDirectRoomInfo() {
		try {
			CourseApi.getDircectRoomInfo(activity, new CourseListCallback(this));
		} catch (NetException e) {
			e.printStackTrace();
			loaded = false;
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Prompts for a reload only when the fragment becomes visible without loaded data.
		if(!hidden && ! loaded){
			refreshDataDialog();
		}
	}

	private void initViews(View rootView) {
		// Registers for Otto events such as CourseNotify; onDestroy balances this with unregister.
		BusProvider.getInstance().register(this);
		directLayout = (LinearLayout) rootView.findViewById(R.id.ll_direct);
		directInfoLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_direct_info);
		directButton = (ImageButton) rootView.findViewById(R.id.bt_direct);
		preferences = AppPreferences.getInstance(getActivity());
		directingText = (TextView) rootView.findViewById(R.id.tv_directing);
		teacherNameText = (TextView) rootView.findViewById(R.id.tv_teacher_name);
		listTitleText = (TextView) rootView.findViewById(R.id.tv_direct_list_title);
		// The expandable text sits inside the sample1 container, so it is looked up within that
		// view.
		lessonContentText = (ExpandableTextView) rootView.findViewById(R.id.sample1)
				.findViewById(R.id.expand_text_view);
		refreshView = (PullToRefreshLayout)rootView.findViewById(R.id.refresh_view);
		refreshView.setOnRefreshListener(this);
		courseListView = (ListView) rootView.findViewById(R.id.direct_list);
		teacherImage = (RoundedImageView) rootView
				.findViewById(R.id.iv_teacher_img);
		directButton.setOnClickListener(this);
		courseListView.setOnScrollListener(this);
	}

	@Subscribe
	public   void course(CourseNotify courseNotify) {
		// While the lesson is live the button shows the directing image, so subscription
		// notifications must not overwrite it.
		if(!live) {
			if (courseNotify.isCourseIsNotify()) {
				directButton
						.setBackgroundResource(R.drawable.img_bt_direct_subscribed);
			} else {
				directButton
						.setBackgroundResource(R.drawable.img_bt_direct_course_tip);
			}
		}
	}

	/**
	 * Asks the user to retry loading. The positive button runs RetryClickListener, which dismisses
	 * the dialog and reloads.
	 */
	public void  refreshDataDialog() {
		if (dialog == null) {

			dialog = new MaterialDialog(getActivity());
			ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			TextView view = new TextView(activity);
			view.setText(getString(R.string.refresh_info));
			view.setLayoutParams(layoutParams);
			dialog.setTitle("提示")
					.setContentView(
							view)
					.setPositiveButton("重试", new RetryClickListener(this))
					.setNegativeButton("取消", new DirectRoomDialogDismissListener(this))
					.setCanceledOnTouchOutside(false)
					.show();
		} else {
			// On reuse, only the outside-touch setting is reapplied before the existing dialog is
			// shown again.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}


	public Handler handler = new DirectRoomHandler(this);
	Handler countdownHandler = new CountdownHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_direct:
			// courseCountdown is set only in setBeginTime, so it stays null until a course list has loaded.
			if(courseCountdown != null && courseCountdown.timeZone > 0){
				handleDirectAction(live);
			}else {
				handleDirectAction(live);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Not live: stores the flag read by updateDirectButton and posts CourseTipEvent. Live: opens the
	 * video with the current lesson text and live id.
	 */
	private void handleDirectAction(boolean isDirecting) {
		if (!isDirecting) {
			// This key is the same one updateDirectButton reads, so later countdown ticks keep
			// showing the subscribed image.
			AppPreferences.getInstance(activity).saveBoolean(
					"personal_course_tip", true);
			directButton
					.setBackgroundResource(R.drawable.img_bt_direct_subscribed);
			BusProvider.getInstance().post(new CourseTipEvent());
		} else {
			Intent intent = new Intent(activity, SimpleOnliveVideoActivity.class);
			intent.putExtra("directContent", lessonContent);
			intent.putExtra("onLiveId",getOnLiveID());
			startActivity(intent);
		}
	}

	final void updateDirectButton() {
		// Subscribed users see the subscribed image and everyone else the course-tip image.
		// CountdownHandler calls this on each tick while the lesson is not live.
		if (preferences.getBoolean("personal_course_tip", false)) {
			directButton
					.setBackgroundResource(R.drawable.img_bt_direct_subscribed);
		} else {
			directButton.setBackgroundResource(R.drawable.img_bt_direct_course_tip);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Starts page tracking under this page name; onPause ends it under the same name.
		StatService.onResume(activity);
		StatService.trackBeginPage(activity, "DirectRoomFragment");  //统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(activity);
		StatService.trackEndPage(activity, "DirectRoomFragment");//统计页面
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		setPullToRefreshLayout(pullToRefreshLayout);
		// When offline it shows a snackbar and ends the gesture with refreshFinish(1) without
		// requesting data.
		if(!NetworkUtils.isNetworkConnected(getActivity())){
			CommonUtil.snackbarToast(getActivity(),"请检查网络是否连接");
			pullToRefreshLayout.refreshFinish(1);
		}else{
			// The old list is cleared in place, so the current adapter shows it empty until
			// DirectRoomHandler sets a new adapter.
			if(courseList != null && courseAdapter != null){
				courseList.clear();
				courseListView.invalidate();
				courseAdapter.notifyDataSetChanged();
			}
			loadDirectRoomInfo();
		}
	}

	/**
	 * Picks a header color by testing substrings of the group name in order. A name that matches
	 * none leaves the previous colors unchanged.
	 */
	void applyThemeBackground(String themeName) {
		if (themeName.contains("会计基础")) {
			directInfoLayout.setBackgroundColor(Color.parseColor("#009799"));
			directLayout.setBackgroundColor(Color.parseColor("#009799"));
		} else if (themeName.contains("财经法规")) {
			directInfoLayout.setBackgroundColor(Color.parseColor("#009979"));
			directLayout.setBackgroundColor(Color.parseColor("#009979"));
		} else if (themeName.contains("电算化")) {
			directInfoLayout.setBackgroundColor(Color.parseColor("#28A062"));
			directLayout.setBackgroundColor(Color.parseColor("#28A062"));
		}
	}

	/**
	 * Uses the same substring matching as applyThemeBackground, but sets the teacher image border;
	 * it is called when the bitmap arrives.
	 */
	void applyBorderColor(String themeName) {
		if (themeName.contains("会计基础")) {
			teacherImage.setBorderColor(Color.parseColor("#33ABAD"));
		} else if (themeName.contains("财经法规")) {
			teacherImage.setBorderColor(Color.parseColor("#33AD93"));
		} else if (themeName.contains("电算化")) {
			teacherImage.setBorderColor(Color.parseColor("#53B381"));
		}
	}


	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Load-more fetches nothing: RefreshFinishRunnable ends the gesture with refreshFinish(3)
		// after 2000 ms.
		new Handler().postDelayed(new RefreshFinishRunnable(this,pullToRefreshLayout), 2000);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, final int totalItemCount) {
		if(courseList == null) return;
		// Position 0 is skipped. The bound check keeps the footer's position, which equals the
		// list size, from reaching get.
		if(firstVisibleItem > 0 && firstVisibleItem < courseList.size()){
			final DirectCourseInfo directCourseInfo = courseList.get(firstVisibleItem);
			if(directCourseInfo != null){
				// The lesson date is split on dashes; TitleUpdateRunnable reads part 1 as the
				// month and part 2 as the day.
				final String[] date = directCourseInfo.getLessonDate().split("-");
				activity.runOnUiThread(new TitleUpdateRunnable(this, date,directCourseInfo));
			}
		}

	}
}
