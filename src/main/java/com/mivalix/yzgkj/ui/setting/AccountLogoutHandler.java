/*
 * Handles the result codes that LogoutThread and LogoutCallback post for a host activity. Code
 * 4532 marks a completed logout request: it clears the stored session, opens the login screen,
 * finishes the host and posts a LogoutEvent on the bus. Code 4522 marks a network failure and only
 * shows a toast.
 */
package com.mivalix.yzgkj.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.bus.BusProvider;
import com.mivalix.yzgkj.bus.model.LogoutEvent;

import app.session.CommonUtil;
import app.session.UserSession;

class AccountLogoutHandler extends Handler {

    private final Activity activity;

    AccountLogoutHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4532:
                // Session values are cleared before the login screen starts. The login flag and
                // user id are cleared only after finish is called, and the bus event goes out
                // last.
                UserSession.signOut(activity);
                UserSession.saveWxUserId(activity, "");
                UserSession.removeWxUserId(activity);
                UserSession.removeNickName(activity);
                UserSession.removeToken(activity);
                // 注销后返回登录界面
                Intent iLogin = new Intent(
                        "com.yzgkj.ui.WeiXueXiLoginActivity");
                iLogin.putExtra("app", activity.getResources()
                        .getString(R.string.app_name));
                activity.startActivity(iLogin);
                activity.finish();
                UserSession.saveLoginStatus(activity, false);
                UserSession.removeUserId(activity);
                BusProvider.getInstance().post(new LogoutEvent());
                break;
            case 4522:
                CommonUtil.snackbarToast(activity, "请检查网络设置");
                break;
            default:
                break;
        }
    }
}
