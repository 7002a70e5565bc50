/*
 * Handles the confirm button of DownloadFinishFragment's batch-delete dialog. deleteChecked runs
 * first, while the adapter still holds the checked rows, and hideEditVideoButton runs last, so
 * edit mode is switched off on the adapter that the reload just built.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.AlertDialog;
import android.view.View;

class BatchConfirmClickListener implements View.OnClickListener {
	private final DownloadFinishFragment fragment;
	private final AlertDialog dialog;

	BatchConfirmClickListener(DownloadFinishFragment downloadFinishFragment, AlertDialog dialog) {
		this.fragment = downloadFinishFragment;
		this.dialog =dialog;
	}
	
	@Override
	public void onClick(View v) {
		fragment.deleteChecked();
		dialog.dismiss();
		fragment.hideEditVideoButton();
	}
}
