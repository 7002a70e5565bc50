/*
 * Click handler that only dismisses the AlertDialog it was built with and leaves the
 * DownloadingFragment untouched.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final AlertDialog dialog;
    final DownloadingFragment fragment;

    DismissDialogListener(DownloadingFragment downloadingFragment, AlertDialog alertDialog) {
        this.fragment = downloadingFragment;
        this.dialog = alertDialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
