/*
 * Deletes one downloaded video after the user confirms. It removes the file and its stored
 * download record, has the fragment reload and drop the name, tells the adapter to redraw, and
 * closes the dialog.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.AlertDialog;
import android.view.View;

import com.mivalix.yzgkj.util.FileUtil;

class DeleteConfirmListener implements View.OnClickListener {
    final AlertDialog dialog;
    final DownloadingFragment fragment;
    final String videoName;

    DeleteConfirmListener(DownloadingFragment downloadingFragment, String str, AlertDialog alertDialog) {
        this.fragment = downloadingFragment;
        this.videoName = str;
        this.dialog = alertDialog;
    }

    public void onClick(View v) {
        FileUtil.deleteFile(this.videoName);
        this.fragment.downloadInfoUtil.deleteLoadInfo(this.videoName);
        // The file and record go first, then the fragment reloads and removes the name, and only
        // then is the adapter notified.
        this.fragment.loadData();
        this.fragment.removeVideo(this.videoName);
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.swipeMenuListView.invalidate();
        this.dialog.dismiss();
    }
}
