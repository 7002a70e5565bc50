/*
 * Confirm button of a delete dialog: it asks the DownloadingFragment to delete its checked items,
 * then closes the dialog.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.AlertDialog;
import android.view.View;

class ConfirmDialogListener implements View.OnClickListener {
    final AlertDialog dialog;
    final DownloadingFragment fragment;

    ConfirmDialogListener(DownloadingFragment downloadingFragment, AlertDialog alertDialog) {
        this.fragment = downloadingFragment;
        this.dialog = alertDialog;
    }

    public void onClick(View v) {
        // Deletion runs first, so the dialog is closed only after deleteChecked returns.
        this.fragment.deleteChecked();
        this.dialog.dismiss();
    }
}
