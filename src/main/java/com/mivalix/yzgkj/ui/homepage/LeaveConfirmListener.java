/*
 * Dialog button handler that first closes the current dialog and only then asks the fragment to
 * open its download dialog.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.DialogInterface;

class LeaveConfirmListener implements android.content.DialogInterface.OnClickListener {
    final PersonalSettingFragment activity;

    LeaveConfirmListener(PersonalSettingFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.showDownloadDialog();
    }
}
