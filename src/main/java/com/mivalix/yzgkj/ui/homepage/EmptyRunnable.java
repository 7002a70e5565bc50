/*
 * A Runnable whose run body is empty; it only keeps the activity given.
 */
package com.mivalix.yzgkj.ui.homepage;

class EmptyRunnable implements Runnable {
	final SubSessionActivity activity;

	EmptyRunnable(SubSessionActivity subSessionActivity) {
		this.activity = subSessionActivity;
	}

	@Override
	public void run() {

	}
}
