/*
 * Closes the download dialog and sets the cancelDownload flag of SettingActivity, so stopping the
 * download is left to whatever code checks that flag.
 */
package com.mivalix.yzgkj.ui.setting;

import android.content.DialogInterface;

/**
 * "Cancel" of the download dialog: the download thread stops after the chunk it is writing.
 */
class CancelDownloadListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    CancelDownloadListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.cancelDownload = true;
    }
}
