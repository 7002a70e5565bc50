/*
 * Background thread that sends the logout request for the stored user id. Success is reported by
 * LogoutCallback with code 4532, and a NetException thrown by the call sends code 4522 to the same
 * handler.
 */
package com.mivalix.yzgkj.ui.setting;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import api.AccountApi;
import api.NetException;

import app.session.UserSession;

class LogoutThread extends Thread {

    final Activity activity;
    final Handler handler;

    LogoutThread(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        Log.e("userID", UserSession.getUserId(activity));
        super.run();
        // 异步进行注销请求
        try {
            AccountApi.mobileLogout(activity, UserSession.getUserId(activity),
                    new LogoutCallback(this));
        } catch (NetException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(4522);
        }
    }
}
