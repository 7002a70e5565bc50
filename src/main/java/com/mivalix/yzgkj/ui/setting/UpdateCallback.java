/*
 * Handles the reply of the version check. It parses the reply through the activity and then either
 * posts the update question or shows a toast. In every outcome it closes the progress dialog and
 * clears `checking`.
 */
package com.mivalix.yzgkj.ui.setting;

import java.io.InputStream;

import api.HttpClient;
import app.session.CommonUtil;

/**
 * Compares the server's version name with the installed one and asks to update when they differ.
 * It runs on a pool thread.
 */
class UpdateCallback implements HttpClient.Callback<InputStream> {
    final SettingActivity activity;
    final String versionName;

    UpdateCallback(SettingActivity activity, String versionName) {
        this.activity = activity;
        this.versionName = versionName;
    }

    @Override
    public void onCallBack(InputStream inputStream) {
        try {
            activity.versionInfo = activity.parseVersionInfo(inputStream);
            // A null parse result shows neither the question nor the toast.
            if (activity.versionInfo != null) {
                // Only equality is tested, so any different server name, older or newer, posts the
                // question.
                if (!versionName.equals(activity.versionInfo.getVersionName())) {
                    // ProgressHandler maps `what` 3 to showUpdateDialog, which then runs on the
                    // handler's thread.
                    activity.handler.sendEmptyMessage(3);
                } else {
                    CommonUtil.commonToast(activity, "已经是最新版本...");
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            CommonUtil.showCommonErrorToast(activity);
        } finally {
            // This sits in `finally`, so a parse failure still frees the screen and lets a new
            // check start.
            activity.dismissProgressDialog();
            activity.checking = false;
        }
    }

    @Override
    public void onError(String error, String message) {
        // An error gets no toast; the dialog is closed and `checking` is cleared so the check can
        // be tried again.
        activity.dismissProgressDialog();
        activity.checking = false;
    }
}
