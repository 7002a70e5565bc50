package ui;

import api.CourseApi;
import api.NetException;

class LoginImageThread extends Thread {
    final WeiXueXiLoginActivity activity;

    LoginImageThread(WeiXueXiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        try {
            CourseApi.getLoginImage(activity.activity, new LoginImageUrlCallback(this));
        } catch (NetException e) {
            e.printStackTrace();
        }
    }
}
