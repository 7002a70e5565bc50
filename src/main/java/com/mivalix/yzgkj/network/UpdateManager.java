/*
 * Checks for a newer app build, then downloads and installs it. A static entry point runs
 * FetchApVersionTask, which loads version data through the Downloader singleton off the UI thread.
 * onPostExecute then builds a second UpdateManager holding the download URL and shows either the
 * notice dialog or the download dialog. The download dialog starts a worker thread that writes the
 * APK to external storage and posts progress to mHandler. mHandler updates the dialog and, at the
 * end, calls installApk, which launches the package only if its name and signatures match this
 * app. Error toasts cast mContext to Activity.
 */
package com.mivalix.yzgkj.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.util.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class UpdateManager {
	private Context mContext;
	private Dialog mNoticeDialog;
	private Dialog mDownloadDialog;
	private ProgressBar mProgressBar;
	private TextView mDetailText;
	private TextView mPctText;

	private String mApkUrl = "";

	private static final String saveFileName = "yzgkj.apk";
	/**
	 * mProgress, mDownloadedSize and mTotalSize are written by the download thread and read by
	 * mHandler on the thread that built this object.
	 */
	protected int mProgress = 0;
	private static final int DOWNLOAD_PROGRESS = 1;
	private static final int DOWNLOAD_DONE = 2;
	/**
	 * Set by the cancel button; the download loop checks it after each written chunk and stops
	 * without sending DOWNLOAD_DONE, so no install follows.
	 */
	private boolean mIntereptFlag = false;

	private String mUpdateMsg;

	private float mTotalSize = 0;
	private float mDownloadedSize = 0;

	/**
	 * The no-argument Handler binds to the looper of the thread constructing this UpdateManager;
	 * the downloading instance is built in onPostExecute, so its messages reach the UI thread that
	 * owns the dialog views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_PROGRESS:
				// Adding 0.00001 to mTotalSize keeps the divisor above zero when the length is 0;
				// for 2.5 of 5.0 MB the percent is 250/5.00001 = 49.9999, which the int cast
				// truncates to 49.
				mProgressBar.setProgress(mProgress);
				// update progresses
				mDetailText.setText(
						String.format("%.2f", mDownloadedSize) + mContext.getResources().getString(R.string.down_prefix)
								+ String.format("%.2f", mTotalSize) + mContext.getResources().getString(R.string.down_post));
								// detail
				mPctText.setText((int) (mDownloadedSize * 100 / (mTotalSize + 0.00001))+ mContext.getResources().getString(R.string.finish_end));
						// percentage
				break;
			// Sent when a read returns no more bytes; the dialog closes before installApk verifies
			// and launches the package.
			case DOWNLOAD_DONE:
				mDownloadDialog.dismiss();
				installApk();
				break;
			default:
				break;
			}
		};
	};

	public UpdateManager(Context context) {
		this.mContext = context;
		this.mUpdateMsg = this.mContext.getResources().getString(R.string.download_me_now);
	}

	/**
	 * Only this constructor sets mApkUrl; the one-argument form leaves it empty and serves just to
	 * start FetchApVersionTask.
	 */
	public UpdateManager(Context context, String downloadUril) {
		this.mContext = context;
		this.mApkUrl = downloadUril;
		this.mUpdateMsg = this.mContext.getResources().getString(R.string.download_me_now);
	}

	public static void downloadNewVersionAndInstall(Context ctx) {
		UpdateManager um = new UpdateManager(ctx);
		FetchApVersionTask myTask = um.new FetchApVersionTask();
		// false leads to the notice dialog in onPostExecute; true, used by the Direct variant
		// below, goes straight to the download dialog.
		myTask.execute(new Boolean[]{false});
	}

	public static void downloadNewVersionAndInstallDirect(Context ctx) {
		UpdateManager um = new UpdateManager(ctx);
		FetchApVersionTask myTask = um.new FetchApVersionTask();
		myTask.execute(new Boolean[]{true});
	}

	private String getAppVersionName() {
		String desc = "";
				// new APP version
		Downloader dl = Downloader.getInstance(this.mContext);
		// The title suffix stays empty unless the Downloader singleton already holds a version
		// with a download URL.
		if ((dl.getVersion() != null) && (dl.getVersion().getDownloadUril(this.mContext) != null)) {
			desc += dl.getVersion().getAppVersionName();
		}
		return desc;
	}

	public void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(mContext.getResources().getString(R.string.has_checked_new_vers) + getAppVersionName());
		builder.setMessage(mUpdateMsg);
		builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		builder.setNegativeButton(R.string.remind_later, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		mNoticeDialog = builder.create();
		mNoticeDialog.show();
	}

	public void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.downloading);
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.segment_download_progress, null);
		// The views are looked up before downloadApk starts the thread, because the first
		// DOWNLOAD_PROGRESS message dereferences them.
		mProgressBar = (ProgressBar) v.findViewById(R.id.progress);
		mDetailText = (TextView) v.findViewById(R.id.detail);
		mPctText = (TextView) v.findViewById(R.id.percent);
		builder.setView(v);
		builder.setNegativeButton(R.string.cancel1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mIntereptFlag = true;
			}
		});
		// Non-cancelable, so back presses and outside taps cannot close it; the cancel button is
		// the only way to set mIntereptFlag.
		builder.setCancelable(false);
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		downloadApk();
	}

	private Runnable mDownloadApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				URL url = new URL(mApkUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				// Converts bytes to megabytes, so 5242880 bytes gives 5.0; getContentLength
				// returns -1 when the server sends no length.
				mTotalSize = (float) length / 1024 / 1024;

				InputStream is = conn.getInputStream();
				File file = new File(Environment.getExternalStorageDirectory(), "yzgkj_cache");
				if (!file.exists())
					file.mkdir();
				File apkFile = new File(mCache, saveFileName);
				FileOutputStream fos = new FileOutputStream(apkFile);
				int count = 0;
				byte[] buffer = new byte[1024];
				while (true) {
					// A progress message is posted for every read, including the last one, before
					// the end-of-stream check sends DOWNLOAD_DONE.
					int numread = is.read(buffer);
					count += numread;
					mDownloadedSize = (float) count / 1024 / 1024;

					mProgress = (int) (((float) count / length) * 100);
					mHandler.sendEmptyMessage(DOWNLOAD_PROGRESS);
					if (numread <= 0) {
						mHandler.sendEmptyMessage(DOWNLOAD_DONE);
						break;
					}
					fos.write(buffer, 0, numread);
					if (mIntereptFlag) {
						break;
					}
				}
				fos.close();
				is.close();
			} catch (Exception e) {
				// Any failure is shown as a toast posted to the UI thread, which requires mContext
				// to be an Activity for the cast.
				Log.d(Constant.TAG, "load apk file fail", e);
				((Activity) mContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(mContext, R.string.downloading_error, Toast.LENGTH_LONG).show();
					}
				});
			}
		}
	};
	/**
	 * Field initializers all run before any constructor body, so mCache is set before the runnable
	 * declared above it can execute.
	 */
	File mCache = new File(Environment.getExternalStorageDirectory(), "yzgkj_cache");

	private void downloadApk() {
		new Thread(mDownloadApkRunnable).start();
	}

	private void installApk() {
		File file = new File(mCache, saveFileName);
		// A missing file ends the call with no message to the user.
		if (!file.exists()) {
			return;
		}
		if (!isSignedLikeThisApp(file)) {
			Log.d(Constant.TAG, "apk package or signature does not match");
			Toast.makeText(mContext, R.string.downloading_error, Toast.LENGTH_LONG).show();
			return;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	private boolean isSignedLikeThisApp(File apkFile) {
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// The archive must parse, carry signatures and have exactly this app's package name
			// before any signatures are compared.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !mContext.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			List<Signature> expected = Arrays.asList(installed.signatures);
			List<Signature> actual = Arrays.asList(archive.signatures);
			// Checking containment both ways makes the two signature arrays equal as sets,
			// ignoring order; any exception counts as a mismatch.
			return expected.containsAll(actual) && actual.containsAll(expected);
		} catch (Exception e) {
			Log.d(Constant.TAG, "read apk signature fail", e);
			return false;
		}
	}

	class FetchApVersionTask extends AsyncTask<Boolean, Integer, Boolean> {
		private boolean mDirectDownload = false;

		@Override
		protected Boolean doInBackground(Boolean... params) {
			if (params.length >= 1) {
				// Only the first parameter is read; with none, mDirectDownload stays false.
				mDirectDownload = params[0];
			}
			Downloader dl = Downloader.getInstance(mContext);
			// The fetched version is not returned; onPostExecute reads it back from the Downloader
			// singleton.
			dl.getXmlFileFromWeb("yzgkj_app_version.xml", mContext);
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			Downloader dl = Downloader.getInstance(mContext);
			if ((dl.getVersion() != null) && (dl.getVersion().getDownloadUril(mContext) != null)) {
				// A fresh instance carries the download URL and is created on the UI thread, so
				// its Handler posts there.
				UpdateManager um = new UpdateManager(mContext, dl.getVersion().getDownloadUril(mContext));
				if (mDirectDownload == true) {
// direct download: start downloading right away
					um.showDownloadDialog();
				} else {
// otherwise show the reminder dialog first, then download
					um.showNoticeDialog();
				}
			} else {
				((Activity) mContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(mContext, R.string.read_update_error, Toast.LENGTH_LONG).show();
					}
				});
			}
		}
	}
}
