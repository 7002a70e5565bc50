/*
 * Dialog button handler that asks the owning LaunchingActivity to show its download dialog; it
 * does not dismiss the current dialog itself.
 */
package com.mivalix.yzgkj.ui.launchpage;

import android.content.DialogInterface;

class LaunchDialogOkListener implements DialogInterface.OnClickListener {

    private final LaunchingActivity activity;

    LaunchDialogOkListener(LaunchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.showDownloadDialog();
    }
}
