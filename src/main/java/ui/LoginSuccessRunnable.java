/*
 * Runs on the UI thread after ThirdLoginCallback has stored the user id and token. It restores the
 * WeChat button, hides its spinner, marks the session as logged in and replaces the login screen
 * with the next screen.
 */
package ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.session.UserSession;

class LoginSuccessRunnable implements Runnable {
    final ThirdLoginCallback parent;

    LoginSuccessRunnable(ThirdLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.wechatButton.setVisibility(View.VISIBLE);
        parent.activity.wechatButton.setEnabled(true);
        parent.activity.weixinProgress.setVisibility(View.GONE);
        // Both live extras must be non-null to open the video screen and pass them on. If either
        // is missing, the home page opens instead. Each branch finishes the activity, so Back does
        // not return to login.
        if (parent.activity.onLiveId != null && parent.activity.directContent != null ) {
            Log.d("jinlong", "111111111");
            UserSession.saveLoginStatus(parent.activity,true);
            Intent intent = new Intent("com.yzgkj.ui.homepage.SimpleOnliveVideoActivity");
            intent.putExtra("directContent", parent.activity.directContent);
            intent.putExtra("onLiveId", parent.activity.onLiveId);
            parent.activity.startActivity(intent);
            parent.activity.finish();
        } else {
            UserSession.saveLoginStatus(parent.activity,true);
            Intent intent = new Intent("com.yzgkj.ui.homepage.HomePageActivity");
            parent.activity.startActivity(intent);
            parent.activity.finish();
        }
    }
}
