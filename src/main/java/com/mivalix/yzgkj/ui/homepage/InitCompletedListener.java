/*
 * Forwards the question-number indicator's init-complete callback to
 * UnitTestActivity.applyResultStates, so result states are applied only after the indicator is
 * ready.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.mivalix.yzgkj.customview.QuesNumIndicator;

/**
 * 题号指示器初始化完成后回调
 */
class InitCompletedListener implements QuesNumIndicator.InitCompleteListener {
	private final UnitTestActivity activity;

	InitCompletedListener(UnitTestActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onInitCompleted() {
		activity.applyResultStates();
	}
}
