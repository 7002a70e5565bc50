/*
 * Removes the submit button from layout once the correct-answer AnimatorSet from
 * JudgementQuestionFragment.showRightResult ends; the start, cancel and repeat callbacks do
 * nothing.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

import com.nineoldandroids.animation.Animator;

// 答对动画结束后隐藏提交按钮
class AnswerRightAnimListener implements Animator.AnimatorListener {
	final JudgementQuestionFragment fragment;

	AnswerRightAnimListener(JudgementQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// By now the button has slid up and faded out; GONE also frees the space it still held.
		fragment.submitButton.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
