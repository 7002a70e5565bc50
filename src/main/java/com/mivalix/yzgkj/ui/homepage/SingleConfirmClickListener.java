/*
 * Confirm button of DownloadFinishFragment's single-video delete dialog. It deletes the named
 * video's file and stored record, then reloads and redraws the list through the fragment's
 * package-private fields. The dialog is dismissed last, so the list is already current when it
 * closes.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.AlertDialog;
import android.view.View;

import com.mivalix.yzgkj.util.FileUtil;

class SingleConfirmClickListener implements View.OnClickListener {
	private final DownloadFinishFragment fragment;
	private final String videoName;
	private final AlertDialog dialog;

	SingleConfirmClickListener(DownloadFinishFragment downloadFinishFragment, String videoName, AlertDialog dialog) {
		this.fragment = downloadFinishFragment;
		this.videoName = videoName;
		this.dialog =dialog;
	}
	
	@Override
	public void onClick(View v) {
		FileUtil.deleteFile(videoName);
		fragment.downloadInfoUtil.deleteLoadInfo(videoName);
		fragment.loadData();
		fragment.adapter.notifyDataSetChanged();
		fragment.listView.invalidate();
		dialog.dismiss();
	}
}
