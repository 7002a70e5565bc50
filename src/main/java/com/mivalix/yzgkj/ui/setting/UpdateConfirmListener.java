/*
 * Closes the update question before calling showDownloadDialog, so only the download dialog stays
 * on screen. The versionInfo read earlier is not checked again here.
 */
package com.mivalix.yzgkj.ui.setting;

import android.content.DialogInterface;

/**
 * "Update" of the update question: closes it and starts the download with its progress dialog.
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    UpdateConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.showDownloadDialog();
    }
}
