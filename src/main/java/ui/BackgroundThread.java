/*
 * Worker thread that asks CourseApi for the login image and hands the reply to
 * LoginImageUrlCallback. A NetException is only printed, so in that case no image arrives.
 */
package ui;

import api.CourseApi;
import api.NetException;

class BackgroundThread extends Thread {
    final WeiXueXiLoginActivity activity;

    BackgroundThread(WeiXueXiLoginActivity activity) {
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
