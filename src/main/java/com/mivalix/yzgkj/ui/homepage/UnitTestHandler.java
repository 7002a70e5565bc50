/*
 * Handles result messages for UnitTestActivity. A message with what 10001 turns answerButton's
 * text white, and no other code changes anything.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

/**
 * 处理提交结果消息
 */
class UnitTestHandler extends Handler {
	private final UnitTestActivity activity;

	UnitTestHandler(UnitTestActivity activity) {
        this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 10000) {
			
		}
		if (msg.what == 10001) {
			activity.answerButton.setTextColor(Color.WHITE);
		}
	}
}
