/*
 * Cancel button of DownloadFinishFragment's single-video delete dialog. It only dismisses the
 * dialog and touches no file or record.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.AlertDialog;
import android.view.View;

class SingleCancelClickListener implements View.OnClickListener {
	private final DownloadFinishFragment fragment;
	private final AlertDialog dialog;

	SingleCancelClickListener(DownloadFinishFragment downloadFinishFragment, AlertDialog dialog) {
		this.fragment = downloadFinishFragment;
		this.dialog =dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
