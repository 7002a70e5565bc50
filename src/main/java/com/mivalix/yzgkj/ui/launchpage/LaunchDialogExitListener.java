/*
 * Dialog button handler that closes the dialog and then finishes the owning LaunchingActivity,
 * which ends the launch screen.
 */
package com.mivalix.yzgkj.ui.launchpage;

import android.content.DialogInterface;

class LaunchDialogExitListener implements DialogInterface.OnClickListener {

    private final LaunchingActivity activity;

    LaunchDialogExitListener(LaunchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.finish();
    }
}
