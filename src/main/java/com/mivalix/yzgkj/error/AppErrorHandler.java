/*
 * Installs itself as the process-wide default uncaught exception handler and, on a crash, writes a
 * report and ends the process. On a crash it shows a toast on a new looper thread, gathers device
 * details through UserInfoUtil, and writes them with the stack traces to a time-stamped text file
 * in the external "yzgkj_cache" folder. It then sleeps one second and kills the process. init must
 * run before any crash, because it supplies the context used by the toast and the device-info
 * calls.
 */
package com.mivalix.yzgkj.error;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.SdApplication;
import com.mivalix.yzgkj.util.Constant;
import com.mivalix.yzgkj.util.UserInfoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AppErrorHandler implements Thread.UncaughtExceptionHandler {
	/** Error reporter.*/
	private static AppErrorHandler sInstance = new AppErrorHandler();
	
	/** Default error handler.*/
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	
	/** Context. */
	private Context mContext;
	
	/** user's device infomation. */
	private HashMap<String, String> mDeviceInfos = new HashMap<String, String>();
	/**
	 * The hyphen-only pattern keeps colons and spaces out of the crash file name.
	 */
	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	
	/** the application reference.*/
	private SdApplication mApplication;
	
	/**
	 * @constructor.
	 */
	private AppErrorHandler() {
	}
	
	/**
	 * Get the AppErrorHandler instance.
	 */
	public static AppErrorHandler getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new AppErrorHandler();
		}
		return sInstance;
	}

	/**
	 * Initialize the error handler.
	 * @param context
	 */
	public void init(Context context, SdApplication app)
	{
		mContext = context;
		// The handler in place before this one is kept in mDefaultHandler before being replaced.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		mApplication = app;
		// From here on, every thread without its own handler reports to uncaughtException.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {		
		// handleException returns false only for a null throwable; in that case the process is not
		// killed and only a log line is written.
		if (handleException(ex)) {
			try {
				// The pause gives the toast thread time to appear before the process is killed.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(-1);
		} else {
			Log.e("CMM7", "uncaught exception");
		}
	}
	
	/**
	 * Handle the app's exception.
	 * @param ex
	 * @return
	 */
	private boolean handleException(Throwable ex) {
		boolean ret = true;
		if (ex == null) {
			ret = false;
		} else {
			// A Toast needs a Looper on the calling thread, so a fresh thread prepares one and
			// loops on it; this does not rely on the crashing thread's state.
			new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					Toast.makeText(mContext, R.string.sorry_to_exit, Toast.LENGTH_SHORT).show();
	                Looper.loop();
				}
			}.start();
			// collect device message.
			collectDeviceInfo();
			// save error message into file
			saveErrorFile(ex);
		}
		return ret;
	}
	
	/**
	 * @param ex stack trace of exception.
	 * @return name of log file.
	 */
	private String saveErrorFile(Throwable ex) {
		StringBuilder sb = new StringBuilder();
		// Each key already ends with ": ", so a line reads like "occur time: " followed by the
		// value; HashMap gives the lines no fixed order.
		for (String key : mDeviceInfos.keySet()) {
			sb.append(key + mDeviceInfos.get(key) + "\n");
		}
		Writer writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		Throwable cause = ex.getCause();
		// Every cause's trace is printed again, one after another, below the main trace.
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();
		String result = writer.toString();
		sb.append(result);
		
		// The name is null when writing fails; handleException ignores the returned value either
		// way.
		String fileName = null;
		try {
			long timestamp = System.currentTimeMillis();
			String time = formatter.format(new Date());
			fileName = "yzgkj_crash_" + time + ".txt";
			File mCache = new File(Environment.getExternalStorageDirectory(), "yzgkj_cache");
			if (!mCache.exists())
			{
				mCache.mkdirs();
			}
			File file = new File(mCache, fileName);
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(sb.toString().getBytes());
		} catch (IOException e) {
			Log.e(Constant.TAG, "write crash file exception");
			fileName = null;
		}
		return fileName;
	}
	
	/**
	 * get more information for debug purpose.
	 */
	private void collectDeviceInfo() {
		// The same map is reused, so each collection overwrites the five entries rather than
		// adding to them.
		mDeviceInfos.put("occur time: ", UserInfoUtil.getTimeStamp());
		mDeviceInfos.put("app versoin name: ", UserInfoUtil.getAppVersionName(mContext));
		mDeviceInfos.put("app hardware info: ", UserInfoUtil.getHardwareInfo(mContext));
		mDeviceInfos.put("network info: ", UserInfoUtil.getNetworkInfo(mContext));
		mDeviceInfos.put("software info: ", UserInfoUtil.getSoftwareInfo());
	}
}
