package ui;

import android.content.Intent;

class StartSignInServiceTask implements Runnable {
    final WeiXueXiLoginActivity activity;

    StartSignInServiceTask(WeiXueXiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setAction("com.mivalix.yzgkj.service.SignInBroadCast");
        intent.setPackage(activity.getPackageName());
        activity.startService(intent);
    }
}
