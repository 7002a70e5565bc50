/*
 * Closes the given dialog when its view is clicked; HomeListAdapter attaches it to the warning
 * dialog's cancel button.
 */
package com.mivalix.yzgkj.adapter;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

	final HomeListAdapter owner;
	
	final AlertDialog dialog;

	DialogDismissListener(HomeListAdapter aOwner, AlertDialog  aDialog) {
		this.owner = aOwner;
		this.dialog = aDialog;
	}
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
	
}
