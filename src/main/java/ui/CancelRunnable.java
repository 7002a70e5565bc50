/*
 * Brings back the wechatButton on the login activity: it hides weixinProgress, then shows and
 * re-enables the button. It touches views, so it has to run on the UI thread.
 */
package ui;

import android.view.View;

class CancelRunnable implements Runnable {
    final WeiXueXiLoginActivity activity;

    CancelRunnable(WeiXueXiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.weixinProgress.setVisibility(View.GONE);
        activity.wechatButton.setVisibility(View.VISIBLE);
        activity.wechatButton.setEnabled(true);
    }
}
