/*
 * Positive button of the unfinished-test prompt. Confirming submits the answers through the
 * activity held by the owning UnitTestClickListener, even with questions left unanswered.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.DialogInterface;

/**
 * 提交测验界面响应
 */
class SubmitClickListener implements
		android.content.DialogInterface.OnClickListener {
	private final UnitTestClickListener clickListener;

	SubmitClickListener(UnitTestClickListener unitTestActivityOnClickListener) {
		this.clickListener = unitTestActivityOnClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		clickListener.activity.submitResult();
	}
}
