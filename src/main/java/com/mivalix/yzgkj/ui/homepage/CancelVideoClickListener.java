/*
 * Dialog button listener that, when clicked, has the owning runnable's activity vanish its video.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.DialogInterface;

class CancelVideoClickListener implements DialogInterface.OnClickListener {
	final NetworkNoticeRunnable owner;

	CancelVideoClickListener(NetworkNoticeRunnable noopRunnable) {
		this.owner = noopRunnable;
	}

	@Override
	public void onClick(DialogInterface anInterface, int i) {
		owner.activity.vanishVideo();
	}
}
