/*
 * Shows the download records whose load-start value is 400, with swipe delete, checkbox batch
 * delete and playback on tap. loadData rebuilds videoList and a new adapter from the DAO, and it
 * runs again after every change: a demo.service.downloaded broadcast, a swipe delete, or a single
 * or batch delete. Selection state lives in the adapter's checkedList and isSelectAll, and
 * event-bus messages drive select-all and batch delete. Views must exist before any of these run,
 * which is why onCreateView builds them before the first loadData. The bus registration is undone
 * in onDestroyView and the receiver in onDestroy.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.adapter.DownloadedListAdapter;
import com.mivalix.yzgkj.bus.BusProvider;
import com.mivalix.yzgkj.bus.model.DeleteFinishedEvent;
import com.mivalix.yzgkj.bus.model.SelectFlag;
import com.mivalix.yzgkj.customview.swip.SwipeMenuCreator;
import com.mivalix.yzgkj.customview.swip.SwipeMenuListView;
import com.mivalix.yzgkj.dao.SubsessionDao;
import com.mivalix.yzgkj.util.FileUtil;
import com.mivalix.yzgkj.model.SubsessionInfo;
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

public class DownloadFinishFragment extends Fragment{

	private View rootView;
	private FragmentActivity activity;
	private Context context;
	private LinearLayout menuTopLayout;
	private LinearLayout editBottomLayout;
	private TextView cacheSizeText;
	private CheckBox selectAllCheckBox;
	private LinearLayout deleteVideoLayout;

	/**
	 * Package-private, like adapter, downloadInfoUtil and videoList, so the listener classes in
	 * this package can reload and redraw the list.
	 */
	SwipeMenuListView listView;

	DownloadedListAdapter adapter;
	DownloadInfoUtil downloadInfoUtil;
	/**
	 * Rows of the list in the DAO's order. Each loadData replaces this list, so positions from
	 * list callbacks index the latest build.
	 */
	List<DownloadInfo> videoList;

	private DownloadFinishReceiver receiver;
	private SubsessionDao subsessionDao;
	private SubsessionInfo subsession;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.fragment_download_finish, null);
		activity = getActivity();
		StatConfig.setAutoExceptionCaught(true);
		StatService.trackCustomEvent(activity, "onCreate", "");
		// The application context is kept for toasts, the space check and dialog inflation.
		context = activity.getApplicationContext();
		initCrashReport();
		receiver = new DownloadFinishReceiver();
		// Paired with unregisterReceiver in onDestroy; each matching broadcast reloads the list.
		activity.registerReceiver(receiver, new IntentFilter("demo.service.downloaded"));
		// initViews must come before loadData, because loadData writes into listView and
		// cacheSizeText.
		initViews(rootView);
		loadData();
		return rootView;
	}

	private class DownloadFinishReceiver extends BroadcastReceiver {
		/**
		 * Broadcasts registered this way arrive on the main thread, so reloading and redrawing
		 * here touch the views directly.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			subsessionDao = new SubsessionDao(getActivity());
			loadData();
			adapter.notifyDataSetChanged();
			listView.invalidate();
		}
	}

	/**
	 * Sets up crash reporting with the application context and a user strategy carrying a channel,
	 * a version and a report delay of 10000.
	 */
	private void initCrashReport() {
		Context context = getActivity().getApplicationContext();
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
		CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false,
				strategy);
		strategy.setAppChannel("触龙");
		strategy.setAppVersion("2.4.5");
		strategy.setAppReportDelay(10000);
		CrashReport.setUserSceneTag(context, 2632);
	}

	private void initViews(View v) {
		// The bus is registered while views are built and unregistered in onDestroyView, so the
		// @Subscribe methods below fire only while the view exists.
		BusProvider.getInstance().register(this);
		menuTopLayout = (LinearLayout) v.findViewById(R.id.menu_top_line);
		editBottomLayout = (LinearLayout) v.findViewById(R.id.ll_bottom_edit);
		deleteVideoLayout = (LinearLayout) v.findViewById(R.id.ll_delete_video);
		selectAllCheckBox = (CheckBox) v.findViewById(R.id.cb_select_all_video);
		cacheSizeText =(TextView) v.findViewById(R.id.video_cache_size);
		//设置监听
		selectAllCheckBox.setOnCheckedChangeListener(checkedChangeListener);;
		listView = (SwipeMenuListView) v.findViewById(R.id.download_finish_list);
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new DeleteMenuCreator(this);
		// set creator
		listView.setMenuCreator(creator);
		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new DeleteMenuItemClickListener(this));

		// Tapping a row plays that video through playVideo(position).
		listView.setOnItemClickListener(new VideoItemClickListener(this));
	}

	/**
	 * Bus handler that forwards the select flag carried by SelectFlag.
	 */
	@Subscribe
	public void video(SelectFlag info){
		applySelectAll(info.isSelect());
	}

	/**
	 * Bus handler for a batch-delete request. With nothing checked it shows a centred toast;
	 * otherwise it opens the dialog. For example, two checked rows give deleteNum 2 and open the
	 * confirmation.
	 */
	@Subscribe
	public void delete(DeleteFinishedEvent b){
		int deleteNum = countSelected();
		Log.e("delete", deleteNum+"");
		
		if(deleteNum == 0){
			NetworkUtils.toastInCenter(context, "请选择一项视频才可以进行删除");
		}else{
			showBatchDeleteDialog(deleteNum);
		}
	}

	/**
	 * Field initializers run at construction, before onCreateView, so this listener already exists
	 * when initViews attaches it, even though it is declared further down.
	 */
	SelectAllCheckedChangeListener checkedChangeListener = new SelectAllCheckedChangeListener(this);
	
	/**
	 * Selecting sets isSelectAll at once. Clearing takes effect only when the checked count has
	 * reached checkedList's size. For example, clearing with 3 of 3 checked turns the flag off,
	 * while 2 of 3 leaves it as it was.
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
	 * Looks up the session by the record's loadend value. It then opens MyVideoCourseActivity with
	 * the video's name, its path, that session, and a flag marking it as a downloaded video.
	 */
	public void playVideo(int position) {
		DownloadInfo videoInfo = videoList.get(position);
		subsessionDao = new SubsessionDao(getActivity());
		subsession = subsessionDao.getSubsessionBySubsessionIdOld(videoInfo.getLoadend());

		Intent intent = new Intent(activity, MyVideoCourseActivity.class);
		intent.putExtra("video_name", videoInfo.getVideoName());
		intent.putExtra("video_path", videoInfo.getVideoPath());
		Bundle bundle = new Bundle();
		bundle.putSerializable("subsession", subsession);
		intent.putExtras(bundle);
		// This log line dereferences subsession, so a record with no matching session throws here
		// before the activity starts.
		Log.e("subsession", "tetsd" + subsession.toString());
		intent.putExtra("is_download_video", true);
		startActivity(intent);
	}

	/**
	 * Rebuilds everything on each call: a new DownloadInfoUtil, a new list and a new adapter. Any
	 * state stored on the previous adapter (checked rows, edit mode, select-all) stays on an
	 * object that is no longer attached to the list.
	 */
	final void loadData() {
		downloadInfoUtil = new DownloadInfoUtil(getActivity());
		videoList = new ArrayList<DownloadInfo>();
		List<DownloadInfo> allDownloadInfoList = downloadInfoUtil
				.getDescAllListloadInfo();
		for (DownloadInfo downloadInfo : allDownloadInfoList) {
			int loadStart = downloadInfo.getLoadstart();
			// Only records whose load-start value equals 400 are kept. DownloadingFragment keeps
			// those not equal to 400, so each record appears in exactly one of the two lists.
			if (loadStart == 400) {
				Log.i("downloadInfo", downloadInfo.toString());
				videoList.add(downloadInfo);
			}
		}
		Log.e("downloadInfo", "" + allDownloadInfoList.size());
		adapter = new DownloadedListAdapter(this, videoList);
		listView.setAdapter(adapter);

		// The summary line shows the row count and the first two strings returned by checkSpace.
		String[] spaceInfo = NetworkUtils.checkSpace(context);
		cacheSizeText.setText("已经下载视频"+adapter.getCount()+"个，共"+spaceInfo[0]+"，剩余"+spaceInfo[1]);
	}
	
	/**
	 * The box ends checked only when the checked count equals checkedList's size, because the
	 * second test alone decides the final state. With an empty list, 0 equals 0, so the box ends
	 * checked.
	 */
	public void updateSelectAllCheckBox(){
		if(countSelected()==0){
			selectAllCheckBox.setChecked(false);
		}
		if(countSelected()==adapter.checkedList.size()){
			selectAllCheckBox.setChecked(true);
		}else {
			selectAllCheckBox.setChecked(false);
		}
	}

	public void showEditVideoButton() {
		initData(true);
	}

	/**
	 * Casts the host to DownloadVideoActivity, so this fragment must be hosted there. It resets
	 * that activity's function text and then leaves edit mode.
	 */
	public void hideEditVideoButton() {
		((DownloadVideoActivity) getActivity()).setFunctionText("编辑");
		initData(false);
	}

	/**
	 * Edit mode is set on the current adapter only; the next loadData installs a new adapter.
	 */
	public void initData(boolean visible){
		adapter.isEditMode = visible;
		adapter.notifyDataSetChanged();
		listView.invalidate();
	}

	/**
	 * Scales by display density and truncates toward zero. For example, 90 dp at density 1.5 gives
	 * 135, and at density 2.75 it gives 247 (247.5 truncated).
	 */
	int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * Counts true values across every map in checkedList, and a map may hold several keys. For
	 * example, [{a=true},{b=false},{c=true}] gives 2. A null value for a key would throw when it
	 * is unboxed.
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
	 * Each checked key is used as a video name: its stored record and its file are deleted. The
	 * list is reloaded and redrawn once, after the whole loop.
	 */
	final void deleteChecked() {
		for(int i=0; i<adapter.checkedList.size(); i++){
			Set<String> key = adapter.checkedList.get(i).keySet();
			for( String str : key ){
				boolean isCheck = adapter.checkedList.get(i).get(str);
				Log.e("delete", str+"  "+isCheck);
				if(isCheck==true){
					downloadInfoUtil.deleteLoadInfo(str);
					FileUtil.deleteFile(str);
				}
			}
		}
		loadData();
		adapter.notifyDataSetChanged();
		listView.invalidate();
	}

	/**
	 * The button listeners are attached after show(); the buttons belong to the inflated view used
	 * as the dialog content. The dialog is cancelable, so back or an outside touch closes it
	 * without deleting.
	 */
	private void showBatchDeleteDialog(final int deleteNum){
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_warn, null);

		Button cancelButton = (Button) view.findViewById(R.id.bt_cancel);
		Button confirmButton = (Button) view.findViewById(R.id.bt_confirm);
		TextView warnTextView = (TextView) view.findViewById(R.id.delete_video_warn);
		warnTextView.setText(getActivity().getString(R.string.delete_warn));

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view).setCancelable(true);
		final AlertDialog dialog = builder.show();

		cancelButton.setOnClickListener(new BatchCancelClickListener(this, dialog));

		confirmButton.setOnClickListener(new BatchConfirmClickListener( this, dialog));
	}

	/**
	 * Uses the same layout with the single-video warning; confirming deletes only videoName.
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

		cancelButton.setOnClickListener(new SingleCancelClickListener(this, dialog));

		confirmButton.setOnClickListener(new SingleConfirmClickListener(this, videoName, dialog));
	}

	@Override
	public void onDestroyView() {
		// Pairs with the register call in initViews.
		BusProvider.getInstance().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Pairs with registerReceiver in onCreateView and uses the activity captured there.
		activity.unregisterReceiver(receiver); // 取消注册广播
		super.onDestroy();
	}
}
