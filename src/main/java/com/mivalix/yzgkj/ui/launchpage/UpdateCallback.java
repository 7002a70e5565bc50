package com.mivalix.yzgkj.ui.launchpage;

import android.widget.Toast;

import api.HttpClient2;
import app.session.CommonUtil;

import java.io.InputStream;

class UpdateCallback implements HttpClient2.Callback<InputStream> {

    final LaunchingActivity activity;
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
            if (activity.updateInfo != null) {
                if (currentVersion < activity.updateInfo.getVerisonCode()) {
                    activity.handler.sendEmptyMessage(3);
                } else {
                    activity.handler.sendEmptyMessage(1000);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CommonUtil.showCommonErrorToast(activity);
        } finally {
            activity.dismissCheckingDialog();
            activity.checking = false;
        }
    }

    @Override
    public void onError(final String s, final String s2) {
        Toast.makeText(activity, "发生未知错误", Toast.LENGTH_SHORT).show();
    }
}
