package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Hides the fragment's submit button when the result sequence ends. The other callbacks do
 * nothing.
 */
class RightResultAnimListener implements Animator.AnimatorListener {

	final MultiChoiceFragment owner;
	
	RightResultAnimListener(MultiChoiceFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.btnSubmit.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

}
