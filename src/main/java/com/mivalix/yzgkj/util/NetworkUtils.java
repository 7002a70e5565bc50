/*
 * Static helpers for connectivity, the app version, screen size and storage. Each one is either a
 * single query or a pass-through to HttpManager, DeviceUtils, CourseCountdown, CommonUtil,
 * CommonUtils or Utils.
 */
package com.mivalix.yzgkj.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import api.HttpManager;
import app.session.CommonUtil;

/**
 * Network, screen and storage helpers; most hand on to the classes that already do the work.
 */
public class NetworkUtils {

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        return HttpManager.getActiveNetworkInfo(context);
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // When there is no active network the info is null, which counts as not connected.
        return info != null && info.isConnected();
    }

    public static boolean isWifiMode(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Mobile data, or any type other than TYPE_WIFI, returns false even when connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Also in UserInfoUtil, which waits on HomeParsingResultActivity to compile. */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Null if the package manager does not know this package.
            return null;
        }
    }

    public static int[] getScreenWH(Context context) {
        return DeviceUtils.getScreenWH(context);
    }

    /** [0] the size of the downloaded videos, [1] the free space left, in MB ("12.50M"). */
    public static String[] checkSpace(Context context) {
        long used = 0;
        // This is the same folder FileUtil writes videos to. listFiles gives null when the folder
        // is missing or unreadable, which leaves used at 0.
        File[] files = new File(Environment.getExternalStorageDirectory(), "yzgkj").listFiles();
        if (files != null) {
            for (File file : files) {
                // Only direct entries are summed; files inside subfolders are not added.
                used += file.length();
            }
        }
        // Free space is measured for the whole external storage volume, not for the folder.
        long free = new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
        return new String[]{CommonUtils.byteToM(used) + "M", CommonUtils.byteToM(free) + "M"};
    }

    /**
     * Milliseconds from now until a lesson's end, given as "year-month-day hour:minute" like the
     * countdown's begin time; more than 0 while the lesson has not ended.
     */
    public static long setEndtime(CourseCountdown countdown, String endTime) {
        // A lesson ending 30 minutes from now gives about 1800000; an unreadable end time gives 0.
        return countdown.millisUntil(endTime);
    }

    public static void toastInCenter(Context context, String text) {
        CommonUtil.toastInCenter(context, text);
    }

    public static void leadUserToRatingInMarket(Context context) {
        Utils.leadUserToRatingInMarket(context);
    }

    /**
     * Unlike the others, this needs an instance and builds a new Utils on each call.
     */
    public String getSDCardPath() {
        return new Utils().getSDCardPath();
    }
}
