/*
 * Dialog button listener that finishes the activity owned by SubsessionHandler; the handler uses
 * it as its error dialog's OK action.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {
	final SubsessionHandler handler;

	FinishActivityClickListener(SubsessionHandler subsessionHandler) {
		this.handler = subsessionHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();
	}
}
