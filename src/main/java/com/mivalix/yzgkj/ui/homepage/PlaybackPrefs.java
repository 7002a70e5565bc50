/*
 * Static helpers that read and write the replay screen's saved values through AppPreferences under
 * the three keys below. The setup flag is passed through to UserSession. Each call fetches the
 * AppPreferences instance again, so callers may pass any Context and nothing is cached here.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.Context;

import com.mivalix.yzgkj.util.AppPreferences;

import app.session.UserSession;

/**
 * What the replay screen keeps: the recording last played and the seek time to return to, and
 * whether to warn before playing off wifi (the "Me" tab's flow-warning switch, has_flow_warn).
 */
class PlaybackPrefs {
    private static final String LIVE_ID_RETURN = "live_id_return";
    private static final String LIVE_TIME_RETURN = "live_time_return";
    private static final String FLOW_WARN = "has_flow_warn";

    /**
     * Returns 0 when no seek time has been saved yet.
     */
    static int getLiveTimeReturn(Context context) {
        return AppPreferences.getInstance(context).getInt(LIVE_TIME_RETURN, 0);
    }

    static void saveLiveTime(Context context, int time) {
        AppPreferences.getInstance(context).saveInt(LIVE_TIME_RETURN, time);
    }

    static String getLiveIdReturn(Context context) {
        // The default is the string "0", not null, so callers get a non-null id even before
        // anything was saved.
        return AppPreferences.getInstance(context).getString(LIVE_ID_RETURN, "0");
    }

    static void saveLiveIdReturn(Context context, String id) {
        AppPreferences.getInstance(context).saveString(LIVE_ID_RETURN, id);
    }

    static boolean getGotoSetUpXiaoMi(Context context) {
        return UserSession.getGotoSetUpXiaoMi(context);
    }

    static void saveGotoSetUpXiaoMi(Context context, boolean gotoSetUp) {
        UserSession.saveGotoSetUpXiaoMi(context, gotoSetUp);
    }

    static boolean getWifiStutas(Context context) {
        // Reads false until a value has been saved once.
        return AppPreferences.getInstance(context).getBoolean(FLOW_WARN, false);
    }

    static void saveWifiStutas(Context context, boolean warn) {
        AppPreferences.getInstance(context).saveBoolean(FLOW_WARN, warn);
    }
}
