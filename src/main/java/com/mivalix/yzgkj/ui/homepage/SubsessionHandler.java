/*
 * Handles player error messages by their what code. Invalid request and process failure show a
 * non-cancellable dialog whose OK button finishes the activity; network error and any other code
 * show no dialog.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bokecc.sdk.mobile.exception.ErrorCode;

class SubsessionHandler extends Handler {
	final SubSessionActivity activity;
	AlertDialog.Builder dialogBuilder;
	/**
	 * One listener instance is shared by every error dialog this handler builds.
	 */
	DialogInterface.OnClickListener okClickListener = new FinishActivityClickListener(
			this);

	SubsessionHandler(SubSessionActivity subSessionActivity) {
		this.activity = subSessionActivity;
	}

	@Override
	public void handleMessage(Message message) {
		// flag stays true for network error and for unknown codes, so only the two codes that
		// clear it reach the dialog.
		boolean flag = true;
		String error_info = "";
		if (ErrorCode.INVALID_REQUEST.Value() == message.what) {
			error_info = "无法播放此视频，请检查视频状态";
			flag = false;
		} else if (ErrorCode.NETWORK_ERROR.Value() == message.what) {
			error_info = "无法播放此视频，请检查网络状态";
		} else if (ErrorCode.PROCESS_FAIL.Value() == message.what) {
			error_info = "无法播放此视频，请检查帐户信息";
			flag = false;
		}
		if (!flag) {
			Log.i(SubSessionActivity.class.getSimpleName(), "" + flag);
			dialogBuilder = new AlertDialog.Builder(activity);
			// The shown dialog is stored in activity.dialog, the field that
			// ErrorDialogDismissListener dismisses.
			activity.dialog = dialogBuilder.setTitle("提示")
					.setMessage(error_info).setPositiveButton("OK", okClickListener)
					.setCancelable(false).show();
		}
		super.handleMessage(message);
	}
}
