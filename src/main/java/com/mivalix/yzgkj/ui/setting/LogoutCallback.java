/*
 * Logout request callback that logs the user id and sends code 4532 to the thread's handler, which
 * performs the local sign-out. onError does nothing, so no message is sent when an error is
 * reported.
 */
package com.mivalix.yzgkj.ui.setting;

import android.util.Log;

import org.json.JSONObject;

import api.HttpClient;

import app.session.UserSession;

class LogoutCallback implements HttpClient.Callback<JSONObject> {

    private final LogoutThread logoutThread;

    LogoutCallback(LogoutThread logoutThread) {
        this.logoutThread = logoutThread;
    }

    @Override
    public void onCallBack(JSONObject jsonObject) {
        Log.e("userID",
                UserSession.getUserId(logoutThread.activity));
        logoutThread.handler.sendEmptyMessage(4532);
    }

    @Override
    public void onError(String status, String message) {
    }
}
