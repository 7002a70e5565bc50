/*
 * Sends a new Message carrying the stored what code to the activity's handler, and skips the send
 * when that handler is null.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.os.Message;

class MessageSendRunnable implements Runnable {
	final SubSessionActivity activity;
	final int what;

	MessageSendRunnable(SubSessionActivity subSessionActivity, int i) {
		this.activity = subSessionActivity;
		this.what = i;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = what;
		if (activity.handler != null) {
			activity.handler.sendMessage(message);
		}
	}
}
