/*
 * Handles the response of the update check. The fragment parses it, message 3 goes to
 * downloadHandler when the server's version name differs from the installed one, and otherwise a
 * fixed toast is shown. Every path, including failures, closes the checking dialog and clears
 * isCheckingUpdate.
 */
package com.mivalix.yzgkj.ui.homepage;

import java.io.InputStream;

import api.HttpClient;
import app.session.CommonUtil;

class VersionCheckCallback implements HttpClient.Callback<InputStream> {
    final PersonalSettingFragment fragment;
    final String versionName;

    VersionCheckCallback(PersonalSettingFragment fragment, String versionName) {
        this.fragment = fragment;
        this.versionName = versionName;
    }

    @Override
    public void onCallBack(InputStream inputStream) {
        try {
            fragment.versionInfo = fragment.parseVersionInfo(inputStream);
            // A null parse result skips both branches, and only the finally block runs.
            if (fragment.versionInfo != null)
                if (!versionName.equals(fragment.versionInfo.getVersionName())) {
                    fragment.downloadHandler.sendEmptyMessage(3);
                } else {
                    CommonUtil.commonToast(fragment.getActivity(), "\u5DF2\u7ECF\u662F\u6700\u65B0\u7248\u672C...");
                    return;
                }
        } catch (Exception exception) {
            exception.printStackTrace();
            CommonUtil.showCommonErrorToast(fragment.getActivity());
            return;
        } finally {
            fragment.dismissCheckingDialog();
            fragment.isCheckingUpdate = false;
        }
    }

    @Override
    public void onError(String error, String message) {
        // Dismisses the checking dialog and clears the checking flag.
        fragment.dismissCheckingDialog();
        fragment.isCheckingUpdate = false;
    }
}
