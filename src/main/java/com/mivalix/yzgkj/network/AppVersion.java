/*
 * Holds a version name, package name and download URL read from the server's version XML, and
 * compares dotted version strings. isNewVersion compares up to three dot-separated numbers in
 * order. isBigVersionDiff looks only at the leading number. The download URL getters turn the
 * stored apk URL into a channel-specific one. The AppVersion overloads accept null objects and
 * answer false.
 */
package com.mivalix.yzgkj.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.mivalix.yzgkj.util.UserInfoUtil;

public class AppVersion {
    /**
     * Minimum jump in the leading version number that counts as a big difference, e.g. 1.x to 4.x.
     */
    public static final int FORCE_UPDATE_FOR_BIG_VERSION_DIFF = 3;
	private String mAppVersionName;
	private String mPackageName;
	private String mDownloadUril;

	public static boolean isNewVersion(String currentVersionName, String newestVersionName) {
		boolean ret = false;
		String[] curList = currentVersionName.split("\\.");
		String[] newList = newestVersionName.split("\\.");
		// ret is false only when a name splits into nothing, such as "..."; the loop is then
		// skipped and the result is false.
		ret = (curList.length != 0) && (newList.length != 0);
	    for (int i = 0; ret && i < 3; i++) {
	    	int curVer = i < curList.length ? Integer.valueOf(curList[i]) : 0;
	    	int newVer = i < newList.length ? Integer.valueOf(newList[i]) : 0;
	    	if (curVer < newVer) {
	    		return true;
	    	}
	    	if (curVer > newVer) {
	    		return false;
	    	}
	    }
	    return false;
	}
	
	public static boolean isBigVersionDiff(String currentVersionName, String newestVersionName) {
	    boolean ret = false;
	    String[] curList = currentVersionName.split("\\.");
        String[] newList = newestVersionName.split("\\.");
        ret = (curList.length != 0) && (newList.length != 0);
        if (ret) {
            // Example: current "2.5" and newest "5.0" give 5 - 2 = 3, which is at least 3, so
            // true; "3.0" to "5.0" gives 2, so false. A drop in version gives a negative
            // difference and false.
            int fstDigit = Integer.valueOf(newList[0]);
            int pstDigit = Integer.valueOf(curList[0]);
            ret = (fstDigit - pstDigit) >= FORCE_UPDATE_FOR_BIG_VERSION_DIFF;
        }
	    return ret;
	}

	public String getAppVersionName() {
		return mAppVersionName;
	}

	public void setAppVersionName(String mAppVersionName) {
		this.mAppVersionName = mAppVersionName;
	}

	public String getPackageName() {
		return mPackageName;
	}

	public void setPackageName(String mPackageName) {
		this.mPackageName = mPackageName;
	}

	/**
	 * Only the version name of the installed app is filled; package name and URL stay null.
	 */
	public static AppVersion getCurAppVersion(Context context) {
		AppVersion cur = new AppVersion();
		cur.setAppVersionName(UserInfoUtil.getAppVersionName(context));
		return cur;
	}
	
	/**
	 * The receiver is not used; a new instance holding only the given name is returned.
	 */
	public AppVersion initAppVersion(String appVersionName) {
		AppVersion ret = new AppVersion();
		ret.setAppVersionName(appVersionName);
		return ret;
	}
	
	/**
	 * Inserts the manifest meta-data "InstallChannelCode" before ".apk", so "x.apk" with code
	 * "yyb" becomes "x-yyb.apk". If the package lookup fails, the stored URL is returned
	 * unchanged. A download URL must have been set.
	 */
	public String getDownloadUril(Context mContext) {
		String ret = mDownloadUril;
		ApplicationInfo appInfo = null;
		try {
			appInfo = mContext.getPackageManager().getApplicationInfo(
		            mContext.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (appInfo != null) {
			String channelCode = appInfo.metaData.getString("InstallChannelCode");
			// replace rewrites every ".apk" in the URL, not only the final one.
			ret = mDownloadUril.replace(".apk", "-" + channelCode + ".apk");
		}
		return ret;
	}
	
	public String getDownloadUril(Context mContext, String channelStr) {
		String ret = mDownloadUril;
		// The pyq channel always gets a fixed app-store page; any other channel string is inserted
		// the same way as the manifest code.
		if (Config.CHANNEL_PYQ.equals(channelStr)) {
			ret = "http://a.app.qq.com/o/simple.jsp?pkgname=com.mivalix.yzgkj";
		} else {
			ret = mDownloadUril.replace(".apk", "-" + channelStr + ".apk");
		}
		return ret;
	}

	public void setDownloadUril(String mDownloadUril) {
		this.mDownloadUril = mDownloadUril;
	}
	
	public static boolean isNewVersion(AppVersion cur, AppVersion appVer) {
		if(cur != null && appVer != null) {
			return AppVersion.isNewVersion(cur.getAppVersionName(), appVer.getAppVersionName());
		} else {
			return false;
		}
	}
	
    public static boolean isBigVersionDiff(AppVersion cur, AppVersion appVer) {
        if(cur != null && appVer != null) {
            return AppVersion.isBigVersionDiff(cur.getAppVersionName(), appVer.getAppVersionName());
        } else {
            return false;
        }
    }

}
