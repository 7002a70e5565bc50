/*
 * Removes the submit button from layout once the wrong-answer AnimatorSet from
 * JudgementQuestionFragment.showWrongResult ends; the start, cancel and repeat callbacks do
 * nothing.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

import com.nineoldandroids.animation.Animator;

// 答错动画结束后隐藏提交按钮
class AnswerWrongAnimListener implements Animator.AnimatorListener {
	final JudgementQuestionFragment fragment;

	AnswerWrongAnimListener(JudgementQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The 300 ms slide and fade run first, then GONE releases the button's layout space.
		fragment.submitButton.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
