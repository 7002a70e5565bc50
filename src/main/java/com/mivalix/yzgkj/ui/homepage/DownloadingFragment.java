/*
 * Shows download records whose load-start value is not 400 and drives the download service for
 * them. It binds to DownloadService to get a binder that starts, pauses, resumes and cancels
 * downloads, and it tracks the running video in currentVideoName. demo.service.downloading
 * broadcasts update that name, reload the list, start the first remaining row after a status-400
 * broadcast, and toast error codes. A Timer runs ProgressTimerTask every second. Event-bus
 * messages drive select-all and batch delete against the adapter's checkedList. The bus is
 * released in onDestroyView; the binding, receiver and timer task are released in onDestroy.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.adapter.DownloadingListAdapter;
import com.mivalix.yzgkj.bus.BusProvider;
import com.mivalix.yzgkj.bus.model.DeleteDownloadingEvent;
import com.mivalix.yzgkj.bus.model.SelectItem;
import com.mivalix.yzgkj.customview.swip.SwipeMenuCreator;
import com.mivalix.yzgkj.customview.swip.SwipeMenuListView;
import com.mivalix.yzgkj.util.FileUtil;
import com.mivalix.yzgkj.service.DownloadService;
import com.mivalix.yzgkj.util.NetworkUtils;
import com.squareup.otto.Subscribe;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import dao.DownloadInfoUtil;
import entity.DownloadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadingFragment extends Fragment{
	private View rootView;
	private FragmentActivity activity;
	private Context context;

	/**
	 * Must be assigned before cancelDownload, pauseVideo or clickVideoCheckIsLoad run, since each
	 * of them calls it directly.
	 */
	DownloadService.DownloadBinder downloadBinder;
	private ServiceConnection serviceConnection;
	private Intent serviceIntent;

	/**
	 * The receiver rebinds only while this is true; onDestroy clears it.
	 */
	private boolean isServiceBound;
	private DownloadingReceiver receiver;

	DownloadInfoUtil downloadInfoUtil;
	DownloadingListAdapter adapter;
	List<DownloadInfo> videoList;
	public SwipeMenuListView swipeMenuListView;

	/**
	 * Name of the video treated as running, or null for none. It is compared with row names to
	 * decide whether a tap pauses or resumes and whether a delete cancels.
	 */
	String currentVideoName;

	/**
	 * A TimerTask can be scheduled only once, so onCreateView schedules a new refreshTask each time.
	 */
	private Timer timer = new Timer();
	Handler handler = new ProgressHandler(this);
	/**
	 * This first instance is never scheduled; onCreateView cancels it, and cancel on an
	 * unscheduled TimerTask only marks it cancelled.
	 */
	private TimerTask refreshTask = new ProgressTimerTask(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.fragment_downloading, null);
		activity = getActivity();
		StatConfig.setAutoExceptionCaught(true);
		StatService.trackCustomEvent(activity, "onCreate", "");
		context = activity.getApplicationContext();
		initCrashReport();
		// 取出当前正在下载的视频
		currentVideoName = activity.getIntent().getStringExtra("title");

		//定时器每隔一秒执行一次任务
		refreshTask.cancel();
		refreshTask = new ProgressTimerTask(this);
		// Delay 0 and period 1000 ms: the task runs at once and then every second, on the Timer's
		// own thread rather than the main thread.
		timer.schedule(refreshTask, 0, 1 * 1000);

		receiver = new DownloadingReceiver();
		// Paired with unregisterReceiver in onDestroy.
		activity.registerReceiver(receiver, new IntentFilter("demo.service.downloading"));

		// Binding completes asynchronously through the ServiceConnection, so the binder cannot be
		// relied on when onCreateView returns.
		bindDownloadService();

		initViews(rootView);
		loadData();
		return rootView;
	}

	private class DownloadingReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(isServiceBound){
				bindDownloadService();
			}

			String newVideoName = null;
			// A title extra replaces the tracked name; without one, the old name is kept.
			if (intent.getStringExtra("title")!=null) {
				newVideoName = intent.getStringExtra("title");
				currentVideoName = newVideoName;
			}

			// A missing status reads as -1. Status 200 clears the tracked name even when the same
			// broadcast carried a title, because the title is applied first; for example, title A
			// with status 200 leaves null.
			int loadStart = intent.getIntExtra("status", -1);
			if (loadStart==200) {
				currentVideoName = null;
			}

			// The list is reloaded before the status-400 check, so videoList already excludes
			// records that now have load-start 400.
			loadData();
			adapter.notifyDataSetChanged();
			swipeMenuListView.invalidate();

			// After status 400, the first remaining row becomes current and the service is started
			// with its title; for example, rows [B, C] start B. With no rows left, nothing starts.
			if (loadStart==400
					&&!videoList.isEmpty()) {
				currentVideoName = videoList.get(0).getVideoName();

				Intent intentWait = new Intent(context, DownloadService.class);
				intentWait.putExtra("title", currentVideoName);
				activity.startService(intentWait);
			}

			// A missing errorCode reads as -1; only the three listed codes produce a toast.
			int errorCode = intent.getIntExtra("errorCode", -1);
			if (errorCode== ErrorCode.NETWORK_ERROR.Value()) {
				Toast.makeText(context, "网络异常，请检查", Toast.LENGTH_SHORT).show();	
			} else if (errorCode== ErrorCode.PROCESS_FAIL.Value()) {
				Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_SHORT).show();	
			}else if (errorCode== ErrorCode.INVALID_REQUEST.Value()) {
				Toast.makeText(context, "下载失败，请检查帐户信息", Toast.LENGTH_SHORT).show();	
			}
		}
	}

	private void initCrashReport() {
		Context context = getActivity().getApplicationContext();
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
		CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false,
				strategy);
		strategy.setAppChannel("触龙");
		strategy.setAppVersion("2.4.5");
		strategy.setAppReportDelay(10000);
		CrashReport.setUserSceneTag(context, 2631);
	}

	/**
	 * Registers the bus, which is unregistered in onDestroyView. Unlike DownloadFinishFragment, no
	 * item-click listener is set on this list.
	 */
	private void initViews(View v) {
		BusProvider.getInstance().register(this);
		swipeMenuListView = (SwipeMenuListView) v.findViewById(R.id.swipe_list_downloading);
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new DownloadingDeleteMenuCreator(this);
		// set creator
		swipeMenuListView.setMenuCreator(creator);
		// step 2. listener item click event
		swipeMenuListView.setOnMenuItemClickListener(new DeleteMenuItemListener(this));

	}

	/**
	 * Cancels only when the binder reports a download running and loadName equals
	 * currentVideoName. A null loadName would throw on equals.
	 */
	void cancelDownload(String loadName){
		// 若该条目正在下载，则先关闭下载
		if(!downloadBinder.isStop()){
			if (loadName.equals(currentVideoName)) {
				downloadBinder.cancel();
			}
		}
	}

	/** A deleted video stops downloading: cancels it when it is the running one. */
	void removeVideo(String videoName) {
		cancelDownload(videoName);
	}

	/**
	 * Pauses only in status 200; any other status is left unchanged.
	 */
	public void pauseVideo(){
		int downloadState = downloadBinder.getDownloadStatus();
		switch (downloadState) {
		case 200:
			downloadBinder.pause();
			break;
		default:
			break;
		}
	}

	public void showEditVideoButton() {
		initData(true);
	}

	/**
	 * Edit mode is set on the current adapter only; the adapter that loadData installs next starts
	 * from its own state.
	 */
	public void initData(boolean visible){
		if (visible==true) {
			adapter.setIsEditMode(true);
		}else {
			adapter.setIsEditMode(false);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Casts the host to DownloadVideoActivity, so this fragment must be hosted there. It resets
	 * the function text and then leaves edit mode.
	 */
	public void hideEditVideoButton() {
		((DownloadVideoActivity) getActivity()).setFunctionText("编辑");
		initData(false);
	}

	/**
	 * Rebuilds the list from getAllListloadInfo, keeping the DAO's order, and installs a new
	 * adapter on each call. Unlike DownloadFinishFragment, it writes no size summary.
	 */
	final void loadData() {
		// 初始化下载工具类
		downloadInfoUtil = new DownloadInfoUtil(getActivity());
		videoList = new ArrayList<DownloadInfo>();
		List<DownloadInfo> allDownloadInfoList = downloadInfoUtil
				.getAllListloadInfo();
		for (DownloadInfo downloadInfo : allDownloadInfoList) {
			int loadStart = downloadInfo.getLoadstart();
			if (loadStart != 400) {
				videoList.add(downloadInfo);
			}
		}
		adapter = new DownloadingListAdapter(this, videoList);
		swipeMenuListView.setAdapter(adapter);
	}

	/**
	 * Scales by display density and truncates toward zero; for example, 90 dp at density 2 gives
	 * 180.
	 */
	int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * When the binder is stopped, a tap starts the service with that row's title and records it as
	 * current. Otherwise only a tap on the current row acts: status 200 pauses, 300 resumes
	 * through download(), and other statuses do nothing. Taps on other rows are ignored while a
	 * download runs.
	 */
	public void clickVideoCheckIsLoad(int position) {
		DownloadInfo loadInfo = videoList.get(position);
		if (downloadBinder.isStop()) {
			Intent intent = new Intent(context, DownloadService.class);
			intent.putExtra("title", loadInfo.getVideoName());
			activity.startService(intent);
			currentVideoName = loadInfo.getVideoName();
			Log.i("onItemClick", "stop");
		} else {
			if (loadInfo.getVideoName().equals(currentVideoName)) {
				Log.i("onItemClick", "start");
				switch (downloadBinder.getDownloadStatus()) {
				case 200:
					downloadBinder.pause();
					break;
				case 300:
					downloadBinder.download();
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		BusProvider.getInstance().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Unbinds the connection made by the latest bindDownloadService call, since each call
		// replaces serviceConnection.
		activity.unbindService(serviceConnection); // 取消服务绑定
		activity.unregisterReceiver(receiver); // 取消注册广播
		// Cancels only the task; the Timer object itself is kept.
		refreshTask.cancel();
		isServiceBound = false;
		super.onDestroy();
	}

	/**
	 * Each call builds a new intent and connection; BIND_AUTO_CREATE creates the service if it is
	 * not running.
	 */
	private void bindDownloadService() {
		serviceIntent = new Intent(context, DownloadService.class);
		serviceConnection = new DownloadServiceConnection(this);
		activity.bindService(serviceIntent, serviceConnection,
				activity.BIND_AUTO_CREATE);
	}

		/**
		 * Bus handler that forwards the select flag carried by SelectItem.
		 */
		@Subscribe
		public void video(SelectItem info){
			Log.e("video", "接受信息");
			applySelectAll(info.isSelect());
		}
		
		/**
		 * Follows the same rule as DownloadFinishFragment: selecting sets isSelectAll, and
		 * clearing takes effect only once the checked count reaches checkedList's size.
		 */
		public void applySelectAll(boolean isSelect){
			
			if(isSelect==true){
				adapter.isSelectAll = true;
				adapter.notifyDataSetChanged();
			}else if (countSelected()>=adapter.checkedList.size()) {
				adapter.isSelectAll = false;
				adapter.notifyDataSetChanged();
			}
		}

		/**
		 * Shows a toast when nothing is checked; otherwise it opens the batch dialog. For example,
		 * 3 checked rows open it with deleteNum 3.
		 */
		@Subscribe
		public void delete(DeleteDownloadingEvent b){
			int deleteNum = countSelected();
			
			if(deleteNum == 0){
				NetworkUtils.toastInCenter(context, "请选择一项视频才可以进行删除");
			}else{
				showDeleteDialog(deleteNum);
			}
		}

		/**
		 * Counts true values across all maps of checkedList; for example, [{a=true},{b=true}]
		 * gives 2.
		 */
		private int countSelected(){
			int deleteNum = 0;
			for(int i=0; i<adapter.checkedList.size(); i++){
				Set<String> key = adapter.checkedList.get(i).keySet();
				for( String str : key ){
					if(adapter.checkedList.get(i).get(str)==true){
						deleteNum++;
					}
				}
			}
			return deleteNum;
		}

		/**
		 * Deletes the stored record and the file for each checked name, then reloads and redraws
		 * once after the loop.
		 */
		final void deleteChecked() {
			for(int i=0; i<adapter.checkedList.size(); i++){
				Set<String> key = adapter.checkedList.get(i).keySet();
				for( String str : key ){
					boolean isCheck = adapter.checkedList.get(i).get(str);
					if(isCheck==true){
						downloadInfoUtil.deleteLoadInfo(str);
						FileUtil.deleteFile(str);
					}
				}
			}
			loadData();
			adapter.notifyDataSetChanged();
			swipeMenuListView.invalidate();
		}

		/**
		 * Batch confirmation dialog; its buttons are wired after show() to DismissDialogListener
		 * and ConfirmDialogListener, each given this fragment and the dialog.
		 */
		public void showDeleteDialog(final int deleteNum){
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_warn, null);
			Button cancelButton = (Button) view.findViewById(R.id.bt_cancel);
			Button confirmButton = (Button) view.findViewById(R.id.bt_confirm);
			TextView warnTextView = (TextView) view.findViewById(R.id.delete_video_warn);
			warnTextView.setText(getActivity().getString(R.string.delete_warn));

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setView(view).setCancelable(true);
			final AlertDialog dialog = builder.show();
			cancelButton.setOnClickListener(new DismissDialogListener(this, dialog));
			confirmButton.setOnClickListener(new ConfirmDialogListener(this, dialog));
		}

		/**
		 * Single-video confirmation dialog. pauseVideo runs as soon as the dialog is shown, so a
		 * download in status 200 is paused whether the user confirms or cancels.
		 */
		public void showDeleteDialog(final String videoName){
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_warn, null);

			Button cancelButton = (Button) view.findViewById(R.id.bt_cancel);
			Button confirmButton = (Button) view.findViewById(R.id.bt_confirm);
			TextView warnTextView = (TextView) view.findViewById(R.id.delete_video_warn);
			warnTextView.setText(getActivity().getString(R.string.delete_warn_single));

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setView(view).setCancelable(true);
			final AlertDialog dialog = builder.show();
			pauseVideo();
			cancelButton.setOnClickListener(new CancelDialogListener( this, dialog));
			confirmButton.setOnClickListener(new DeleteConfirmListener(this, videoName, dialog));
		}
}
