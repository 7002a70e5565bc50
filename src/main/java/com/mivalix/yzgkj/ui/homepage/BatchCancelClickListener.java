/*
 * Closes the batch-delete confirmation dialog of DownloadFinishFragment without deleting anything;
 * the only thing it does to the dialog it was given is dismiss it.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.AlertDialog;
import android.view.View;

class BatchCancelClickListener implements View.OnClickListener {
	private final DownloadFinishFragment fragment;
	private final AlertDialog dialog;

	BatchCancelClickListener(DownloadFinishFragment downloadFinishFragment, AlertDialog dialog) {
		this.fragment = downloadFinishFragment;
		this.dialog =dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
