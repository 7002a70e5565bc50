/*
 * Applies the visibility value given at construction to the activity's start-question panel
 * whenever it runs.
 */
package com.mivalix.yzgkj.ui.homepage;

class SetViewVisibilityRunnable implements Runnable {
	final int visibility;
	final SubSessionActivity activity;

	SetViewVisibilityRunnable(SubSessionActivity subSessionActivity, int i) {
		this.activity = subSessionActivity;
		this.visibility = i;
	}

	@Override
	public void run() {
		activity.startQuestionPanel.setVisibility(visibility);
	}
}
