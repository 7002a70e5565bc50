/*
 * Empties ModifyNameActivity's name field in place when the clear control is tapped, by clearing
 * its editable text.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

/**
 * 清除内容
 * 
 */
class ClearNameClickListener implements View.OnClickListener {
	final ModifyNameActivity activity;

	ClearNameClickListener(ModifyNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 内容清空
		activity.nameEditText.getText().clear();
	}
}
