package com.mivalix.yzgkj.ui.setting;

import android.util.Log;

import api.AccountApi;
import api.NetException;

import app.session.UserSession;

class LogoutThread extends Thread {

    final AccountActivity activity;

    LogoutThread(AccountActivity activity) {
        this.activity = activity;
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
            activity.handler.sendEmptyMessage(4522);
        }
    }
}
