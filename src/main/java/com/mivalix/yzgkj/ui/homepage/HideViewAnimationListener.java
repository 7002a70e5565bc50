/*
 * Animator listener that sets the activity's start-question panel to GONE when an animation ends.
 * The other callbacks do nothing, and GONE removes the panel from layout instead of only making it
 * invisible.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class HideViewAnimationListener implements Animator.AnimatorListener {
	final SubSessionActivity activity;

	HideViewAnimationListener(SubSessionActivity subSessionActivity) {
		this.activity = subSessionActivity;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.startQuestionPanel.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
