/*
 * Runnable with an empty run body; it only stores the activity passed in.
 */
package com.mivalix.yzgkj.ui.homepage;

class NoopRunnable implements Runnable {
	final SubSessionActivity activity;

	NoopRunnable(SubSessionActivity subSessionActivity) {
		this.activity = subSessionActivity;
	}

	@Override
	public void run() {

	}
}
