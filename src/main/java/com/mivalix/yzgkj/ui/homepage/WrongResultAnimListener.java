package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

import com.b.a.a_2;

/**
 * Hides the fragment's submit button when the result sequence ends. The other callbacks do
 * nothing.
 */
class WrongResultAnimListener implements a_2.a_3 {

final MultiChoiceFragment owner;
	
	WrongResultAnimListener(MultiChoiceFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onAnimationCancel(a_2 animation) {
	}

	@Override
	public void onAnimationEnd(a_2 animation) {
		owner.btnSubmit.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(a_2 animation) {
	}

	@Override
	public void onAnimationStart(a_2 animation) {
	}
	
}
