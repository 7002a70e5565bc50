/*
 * Shared controller for SubSessionActivity: it holds the chapter, subsession and question state
 * that worker Runnables fill in, and it routes the activity's clicks. initData starts
 * LoadDataRunnable on a new thread, which fills chapters, subsessionsByChapter and questions and
 * then calls loadQuestionPager to build the fragments and the QuestionPagerAdapter. The
 * VideoListAdapter receives refreshHandler, whose message 54 runs refreshAdapter on the handler's
 * thread. It also measures the screen, finds and deletes local videos under the yzgkj folder, and
 * saves a screenshot before opening the share screen.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import app.session.CommonUtil;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.adapter.VideoListAdapter;
import com.mivalix.yzgkj.model.KnowledgeNode;
import com.mivalix.yzgkj.model.Question;
import com.mivalix.yzgkj.model.SubsessionInfo;
import com.mivalix.yzgkj.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class SubsessionHelper implements View.OnClickListener{

	ConnectivityManager networkManager;
	// 章节、知识点list
	ArrayList<KnowledgeNode> chapters;
	// 单个小节信息
	SubsessionInfo currentSubsession;
	// 章节课程list
	HashMap<Integer, ArrayList<SubsessionInfo>> subsessionsByChapter;
	// 本套题全部题目
	ArrayList<Question> questions = new ArrayList<Question>();

	private final int columnCount = 2;
	/**
	 * Same code that AdapterRefreshHandler matches before calling refreshAdapter.
	 */
	private final int refreshWhat = 54;

	int subsessionId;
	int courseId;

	// 存放题目的容器
	ArrayList<Fragment> fragments;
	// 待刷新的Adapter
	VideoListAdapter adapter;

	// 关联的Activity
	SubSessionActivity activity;

	/**
	 * Zero means not yet measured, and the getters remeasure in that case.
	 */
	private int screenHeight;
	private int screenWidth;
	private int barHeight;

	/**
	 * Measures at once, so the size getters normally return cached values.
	 */
	public SubsessionHelper(SubSessionActivity activity) {
		this.activity = activity;
		measureScreen();
	}

	private MyVideoCourseActivity videoCourseActivity;

	/**
	 * Sets only videoCourseActivity and leaves activity null, so onClick, measureScreen and the
	 * loaders that use activity need the SubSessionActivity constructor.
	 */
	public SubsessionHelper(MyVideoCourseActivity activity) {
		this.videoCourseActivity = activity;
	}

	/**
	 * 在新线程中读取数据
	 */
	public void initData(boolean isLoadSubsessionList, Intent intent) {
		// Each call starts a separate thread, and nothing orders two loads, so overlapping calls
		// write the same fields.
		Thread t = new Thread(
				new LoadDataRunnable(this, intent, isLoadSubsessionList));
		t.start();
	}

	/**
	 * 为各个题目准备好对应的Fragment实体。
	 */
	final void loadQuestionPager() {
		Thread t = new Thread(new SetupPagerRunnable(this));
		t.start();
	}

	@Override
	public void onClick(View v) {
		// The main layout, the pager and the background all map to justHideRight, and both
		// start-question views open the test.
		switch (v.getId()) {
		case R.id.activity_subsession_rl_main:
			activity.justHideRight();
			break;
		case R.id.activity_subsession_image_title:
			activity.finish();
			break;
		case R.id.activity_subsession_btn_check:
			activity.showVideo();
			break;
		case R.id.activity_subsession_viewpager:
			activity.justHideRight();
			break;
		case R.id.activity_subsession_rl_start_question:
			activity.showTest();
			break;
		case R.id.activity_subsession_view_bcg:
			activity.justHideRight();
			break;
		case R.id.start_test:
			activity.showTest();
			break;
		case R.id.subsession_result_btn_share:
			shareScreenshot();
			break;
		case R.id.subsession_result_btn_next_session:
			activity.continewQuestion();
			break;
		case R.id.ll_sub_page_score:
			activity.showOrHideScore();
			break;
		case R.id.ll_sub_page_download:
			activity.showOrHideDownload();
			break;
		default:
			break;
		}

	}

	/**
	 * 主线程中刷新Adapter，会进行重绘ListView UI组件的操作。
	 */
	public void refreshAdapter() {
		// Needs the adapter from a load run with isLoadSubsessionList true; before such a load,
		// adapter is null.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 处理更新Adapter的消息
	 */
	Handler refreshHandler = new AdapterRefreshHandler(this);

	/**
	 * 题目ViewPager的适配器
	 */
	class QuestionPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

		public QuestionPagerAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions index the fragments list directly, so getItem and getCount agree as long
			// as fragments is not swapped during paging.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			Log.d("getCount", fragments.size() + "");
			return fragments.size();
		}

	}

	public int getSubsessionId() {
		// Reads currentSubsession, not the subsessionId field, so it needs the subsession extra;
		// the fallback ID 1 is never returned here.
		return currentSubsession.getSubsession_id();
	}

	/**
	 * 根据手机的分辨率将单位 ( dip ) 转成为 ( px )
	 */
	public static float dip2px(float dip) {
		// Adding 0.5 lets a caller's int cast round to the nearest value: 3 dip at density 1.5
		// gives 4.5 + 0.5 = 5.0. Uses the system display density rather than the activity's.
		return 0.5f + dip* android.content.res.Resources.getSystem().getDisplayMetrics().density;
	}

	/**
	 * 判断本地是否 已经存在该视频，若在则返回其路径，不在反正null SD卡路径/yzgkj/
	 */
	public String getLocalPath(String name) {
		// The path is the external storage root + /yzgkj/<name>.mp4; the result is null when
		// storage is not mounted or the file is absent.
		String path = null;
		// 如果外部储存可用
		String status = Environment.getExternalStorageState();
		// 得到外部储存路径
		if (Environment.MEDIA_MOUNTED.equals(status)) {
			File file = Environment.getExternalStorageDirectory();
			path = file + "/yzgkj/" + name + ".mp4";
			File video = new File(path);
			if (video.exists()) {
				return path;
			}else {
				return null;
			}
		}
		return null;
	}

	/**
	 * 判断本地是否 已经存在该视频，若在则返回其路径，不在反正null SD卡路径/yzgkj/
	 */
	public static String videoFileIsExist(String name) {
		// Static form of getLocalPath, callable without a helper instance, with the same path and
		// null rules.
		String path = null;
		// 如果外部储存可用
		String status = Environment.getExternalStorageState();
		// 得到外部储存路径
		if (Environment.MEDIA_MOUNTED.equals(status)) {
			File file = Environment.getExternalStorageDirectory();
			path = file + "/yzgkj/" + name + ".mp4";
			File video = new File(path);
			if (video.exists()) {
				video.mkdir();
				return path;
			}else {
				return null;
			}
		}
		return null;
	}

	/**
	 * 循环删除/yzgkj下面的文件
	 */
	public void deleteAllVideo() {
		// Removes only plain files directly inside /yzgkj; subfolders and their contents stay, and
		// delete results are not checked.
		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/yzgkj");
		// 判断该文件或者文件夹是否存在，如果不存在做判断
		if (file != null && file.exists()) {
			// 获取文件夹下所有的文件数组
			File[] files = file.listFiles();
			// 如果文件数组不为空，说明文件夹中有文件
			if (files != null) {
				// 循环文件数组
				for (int i = 0; i < files.length; i++) {
					// 判断该文件是否为文件夹，若不为文件夹，删除
					if (!files[i].isDirectory()) {
						files[i].delete();
					}
				}
				// Runs only when the listing succeeded, so the list re-reads its data on the
				// caller's thread.
				refreshAdapter();
			}
		}
	}

	/**
	 * 监测网络状态。
	 */
	final void inspectNetworkStates() {
		// Each state stays null when the device reports no network of that type.
		NetworkInfo.State mo = null, wi = null;
		if (networkManager == null) {
			networkManager = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		if (networkManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
			mo = networkManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
					.getState();
		}
		if (networkManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
			wi = networkManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
					.getState();
		}
		if (mo == NetworkInfo.State.CONNECTED || mo == NetworkInfo.State.CONNECTING) {
		}
		if (wi == NetworkInfo.State.CONNECTED || wi == NetworkInfo.State.CONNECTING) {

		}
	}

	/**
	 * 使用新线程检查网络设置。
	 */
	public void checkNetworkState() {
		Thread t = new Thread(new NetworkCheckRunnable(this));
		t.start();
	}

	private void shareScreenshot() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		Bitmap bitmap = Bitmap.createBitmap(display.getWidth(),
				display.getHeight(), Bitmap.Config.ARGB_8888);

		View v = activity.getWindow().getDecorView();
		v.setDrawingCacheEnabled(true);
		// The decor view's drawing cache supplies the image that gets saved.
		bitmap = v.getDrawingCache();
		String fileName = "Screen_1.jpg";
		String mFilePath = new NetworkUtils().getSDCardPath()
				+ "/AndyDemo/ScreenImage";
		try {
			File folder = new File(mFilePath);
			File myCaptureFile = new File(mFilePath + "/" + fileName);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			if (!myCaptureFile.exists()) {
				myCaptureFile.createNewFile();
			}
			// FileOutputStream truncates the file, so each share overwrites the same Screen_1.jpg
			// at JPEG quality 90.
			FileOutputStream fos = new FileOutputStream(myCaptureFile);
			if (fos != null) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.flush();
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even when saving failed, since the catch only prints the error; the share screen is
		// started by class name.
		Intent intent = new Intent().setClassName(activity, "com.mivalix.yzgkj.share.ShareActivity_duoduo");
		activity.startActivity(intent);

	}

	/**
	 * 得到屏幕尺寸及状态栏高度
	 */
	public void measureScreen() {
		// Reads the activity's default display, so activity must be set.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;// 窗口大小
		barHeight = CommonUtil.getBarHeight(activity);
	}

	/**
	 * 得到视频屏幕高度
	 */
	public int getScreenHeight() {
		if (screenHeight == 0)
			measureScreen();
		Log.e("duoduo", "getScreenHeight " + screenHeight);
		// Example: a 1920 px height with a 72 px status bar returns 1848.
		return screenHeight - barHeight;
	}

	/**
	 * 得到包含状态栏的屏幕高度
	 */
	public int getScreenHeightWidthBar() {
		if (screenHeight == 0)
			measureScreen();
		Log.e("duoduo", "getScreenHeight " + screenHeight);
		return screenHeight;
	}

	/**
	 * 得到视频屏幕宽度
	 */
	public int getScreenWidth() {
		if (screenWidth == 0)
			measureScreen();
		Log.e("duoduo", "getScreenWidth " + screenWidth);
		return screenWidth;
	}

}
