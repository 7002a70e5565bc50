/*
 * Negative-button handler for the unfinished-test prompt built in UnitTestClickListener; it only
 * cancels the dialog, so nothing is submitted.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.DialogInterface;

/**
 * 取消对话框
 */
class CancelClickListener implements
		android.content.DialogInterface.OnClickListener {
	private final UnitTestClickListener clickListener;

	CancelClickListener(UnitTestClickListener unitTestActivityOnClickListener) {
		this.clickListener = unitTestActivityOnClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
