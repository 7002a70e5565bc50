package ui;

import android.view.View;

class ShowLoginFormTask implements Runnable {
    final WeiXueXiLoginActivity activity;

    ShowLoginFormTask(WeiXueXiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.weixinProgress.setVisibility(View.GONE);
        activity.wechatButton.setVisibility(View.VISIBLE);
        activity.wechatButton.setEnabled(true);
    }
}
