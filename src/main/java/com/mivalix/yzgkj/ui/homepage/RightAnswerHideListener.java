/*
 * Animator listener attached by SingleQuestionFragment's right-answer animation. When the
 * animation ends it sets the fragment's submit button to GONE, because the animation only slides
 * and fades the button.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class RightAnswerHideListener implements Animator.AnimatorListener {

	final SingleQuestionFragment fragment;

	RightAnswerHideListener(SingleQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.submitButton.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
