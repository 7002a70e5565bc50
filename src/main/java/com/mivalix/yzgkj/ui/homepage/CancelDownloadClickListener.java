/*
 * Handles the cancel button of the download dialog. It closes the dialog and sets the fragment's
 * cancelDownload flag, which ApkDownloadThread checks after each chunk it writes.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.DialogInterface;

class CancelDownloadClickListener implements DialogInterface.OnClickListener {
    final PersonalSettingFragment fragment;

    CancelDownloadClickListener(PersonalSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.cancelDownload = true;
    }
}
