/*
 * Collects descriptions of the installed app, the device and its network connection as short
 * strings. Each static method works on its own, asking the PackageManager, TelephonyManager or
 * ConnectivityManager, or files under /proc, for its value. getHardwareInfo combines the screen
 * size with the two private /proc readers. getCurrentUserPhoneNum prefixes its identifier with the
 * result of getChannelCode.
 */
package com.mivalix.yzgkj.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.mivalix.yzgkj.ui.practice.answersheet.HomeParsingResultActivity;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;

public class UserInfoUtil {
	public static final String NW_TYPE_MOBILE = "MOBILE";
	public static final String NW_TYPE_WIFI = "WIFI";
	public static final String NW_TYPE_NO_CONN = "NO_CONN";

	/**
	 * Logs and returns null when the package manager does not know this app's own package name.
	 */
	public static String getAppVersionName(Context context) {
		String versionName;
		// get package info manager
		PackageManager manager = context.getPackageManager();
		// get package info
		PackageInfo info;
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(Constant.TAG, "Name Not Found Exception");
			return null;
		}

		// return version string
		versionName = info.versionName;
		return versionName;
	}

	/**
	 * Reads the InstallChannelCode entry from the manifest meta-data. The result is "err" only
	 * when the package lookup fails, and null when the meta-data holds no such string.
	 */
	public static String getChannelCode(Context context) {
		ApplicationInfo appInfo;
		String ret = "err";
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			String channelCode = appInfo.metaData.getString("InstallChannelCode");
			ret = channelCode;
		} catch (PackageManager.NameNotFoundException e) {
			// do nothing
		}
		return ret;
	}

	/**
	 * Only delegates to HomeParsingResultActivity.getCurrentTimeStamp, so the format is decided
	 * there.
	 */
	public static String getTimeStamp() {
		return HomeParsingResultActivity.getCurrentTimeStamp();
	}

	public static Date getDateTime() {
		long time = System.currentTimeMillis();
		return new Date(time);
	}

	/**
	 * Picks the first non-empty value from the line number, then the subscriber id, then the
	 * device id, marking the last two with a leading s or d. For channel "abc", an empty line
	 * number and subscriber id "123", the result is "abc#s123". With none available, a fixed
	 * suffix follows the "#".
	 */
	public static String getCurrentUserPhoneNum(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String tag = "";
		String num = tm.getLine1Number();
		if (num == null || num.equals("")) {
			num = tm.getSubscriberId();
			tag = "s";
		}
		if (num == null || num.equals("")) {
			num = tm.getDeviceId();
			tag = "d";
		}
		if (num != null && !num.equals("")) {
			return getChannelCode(context) + "#" + tag + num;
		} else {
			return getChannelCode(context) + "#x0000000000";
		}
	}

	/**
	 * The screen part appears only for an Activity context, because the metrics are read through
	 * that Activity's window manager. A result looks like "ScreenSize: 1080 X 1920 CpuName: X RAM:
	 * 2048000K".
	 */
	public static String getHardwareInfo(Context context) {
		String ret = "";
		DisplayMetrics dm = new DisplayMetrics();
		if (context instanceof Activity) {
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			ret += "ScreenSize: " + dm.widthPixels + " X " + dm.heightPixels
					+ " ";
		}

		ret += "CpuName: " + getCpuName() + " ";
		ret += "RAM: " + getMemTotal() + "K";
		return ret;
	}

	public static String getSoftwareInfo() {
		String phoneInfo = "DN:" + Build.PRODUCT;
		phoneInfo += ",V:" + android.os.Build.VERSION.RELEASE;
		return phoneInfo;
	}

	/**
	 * Reports WIFI or MOBILE only for a connected network of exactly that type. No active network,
	 * a disconnected one, or any other type gives NO_CONN.
	 */
	public static String getNetworkInfo(Context context) {
		String ret = UserInfoUtil.NW_TYPE_NO_CONN;
		ConnectivityManager connectionManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isConnected()
				&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			ret = UserInfoUtil.NW_TYPE_WIFI;
		} else if (networkInfo != null && networkInfo.isConnected()
				&& networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			ret = UserInfoUtil.NW_TYPE_MOBILE;
		}
		return ret;
	}

	/**
	 * Takes the first line of /proc/cpuinfo and splits it once at a colon followed by whitespace,
	 * so "Processor\t: ARMv7" gives "ARMv7". A line without that pattern yields one element, and
	 * array[1] then throws; an I/O failure returns null.
	 */
	private static String getCpuName() {
		try {
			FileReader fr = new FileReader("/proc/cpuinfo");
			BufferedReader br = new BufferedReader(fr);
			String text = br.readLine();
			String[] array = text.split(":\\s+", 2);
			for (int i = 0; i < array.length; i++) {
			}
			return array[1];
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads only the first line of /proc/meminfo and parses the text between the first ':' and the
	 * first 'k', so "MemTotal:  2048000 kB" gives 2048000. If the read fails, content stays null
	 * and the parsing below throws.
	 */
	private static long getMemTotal() {
		long mTotal;
		String path = "/proc/meminfo";
		String content = null;
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(path), 8);
			String line;
			if ((line = br.readLine()) != null) {
				content = line;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		int begin = content.indexOf(':');
		int end = content.indexOf('k');
		content = content.substring(begin + 1, end).trim();
		// parseInt limits the value to the int range before it widens to long.
		mTotal = Integer.parseInt(content);
		return mTotal;
	}
}
