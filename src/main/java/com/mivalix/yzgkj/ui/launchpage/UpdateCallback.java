/*
 * Receives the update-check reply for LaunchingActivity, parses it through the activity, and posts
 * message 3 when the server's versionCode is above the installed one, otherwise message 1000. It
 * writes directly into the activity's package-visible updateInfo, handler and checking fields.
 * Every outcome dismisses the checking spinner and clears the checking flag, so a new check can
 * start.
 */
package com.mivalix.yzgkj.ui.launchpage;

import api.HttpClient;
import app.session.CommonUtil;

import java.io.InputStream;

class UpdateCallback implements HttpClient.Callback<InputStream> {

    final LaunchingActivity activity;
    /**
     * Installed versionCode captured when the check began; for example 25 against a server value
     * of 26 posts message 3, and equal values post 1000.
     */
    final int currentVersion;

    UpdateCallback(final LaunchingActivity launchingActivity, final int n) {
        super();
        activity = launchingActivity;
        currentVersion = n;
    }

    @Override
    public void onCallBack(final InputStream inputStream) {
        try {
            activity.updateInfo = activity.parseUpdateInfo(inputStream);
            // When parseUpdateInfo returns null for a null stream, no message is posted and only
            // the finally block runs.
            if (activity.updateInfo != null) {
                if (currentVersion < activity.updateInfo.getVerisonCode()) {
                    activity.handler.sendEmptyMessage(3);
                } else {
                    activity.handler.sendEmptyMessage(1000);
                }
            }
        } catch (Exception ex) {
            // e.g. a version file with no <apk>: the error shows and the app goes on to the home
            ex.printStackTrace();
            CommonUtil.showCommonErrorToast(activity);
            activity.handler.sendEmptyMessage(1000);
        } finally {
            // In finally, so it runs after success, a parse failure, or an exception thrown by a
            // handler call.
            activity.dismissCheckingDialog();
            activity.checking = false;
        }
    }

    @Override
    public void onError(final String status, final String message) {
        // called on the request thread: the toast goes to the UI thread, the app on to the home
        CommonUtil.commonToast(activity, "发生未知错误");
        activity.dismissCheckingDialog();
        activity.checking = false;
        activity.handler.sendEmptyMessage(1000);
    }
}
