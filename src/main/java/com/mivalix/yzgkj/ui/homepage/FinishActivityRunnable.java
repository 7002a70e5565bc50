/*
 * Closes the ModifyNameActivity held by a SaveNickNameCallback, which posts this via runOnUiThread
 * after a successful save.
 */
package com.mivalix.yzgkj.ui.homepage;

// 在UI线程中调用finish
class FinishActivityRunnable implements Runnable {
	final SaveNickNameCallback saveNickNameCallback;

	FinishActivityRunnable(SaveNickNameCallback saveNickNameCallback) {
		this.saveNickNameCallback = saveNickNameCallback;
	}

	@Override
	public void run() {
		this.saveNickNameCallback.activity.finish();
	}
}
