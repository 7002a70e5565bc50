/*
 * The cancel button of LaunchingActivity's download dialog. It dismisses the dialog and sets the
 * activity's cancelled flag, which the download thread reads.
 */
package com.mivalix.yzgkj.ui.launchpage;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {

    private final LaunchingActivity activity;

    CancelDownloadListener(LaunchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // the download thread stops after the chunk it is writing
        dialogInterface.dismiss();
        activity.cancelled = true;
    }
}
