package com.mivalix.yzgkj.ui.homepage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bokecc.sdk.mobile.exception.ErrorCode;


/**
 * Maps player error codes to messages. Only INVALID_REQUEST and PROCESS_FAIL clear status and
 * reach the dialog branch. NETWORK_ERROR sets a message but keeps status true, and other codes
 * leave errMsg empty.
 */
class ErrorDialogHandler extends Handler {
	final MyVideoCourseActivity activity;
	ErrorDialogHandler(MyVideoCourseActivity activity) {
		this.activity = activity;
		}
	AlertDialog.Builder dialogBuilder;
	DialogInterface.OnClickListener okListener = new ErrorDialogOkListener(this);
	@Override
	public void handleMessage(Message msg)
	{
		boolean status = true;
		String errMsg = "";
		if (ErrorCode.INVALID_REQUEST.Value() == msg.what)
		{
			errMsg = "\u65e0\u6cd5\u64ad\u653e\u6b64\u89c6\u9891\uff0c\u8bf7\u68c0\u67e5\u89c6\u9891\u72b6\u6001";
			status = false;
		}
		else if (ErrorCode.NETWORK_ERROR.Value() == msg.what)
		{
			errMsg = "\u65e0\u6cd5\u64ad\u653e\u6b64\u89c6\u9891\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u72b6\u6001";
		}
		else if (ErrorCode.PROCESS_FAIL.Value() == msg.what)
		{
			errMsg = "\u65e0\u6cd5\u64ad\u653e\u6b64\u89c6\u9891\uff0c\u8bf7\u68c0\u67e5\u5e10\u6237\u4fe1\u606f";
			status = false;
		}
		if (!status)
		{
			Log.i(SubSessionActivity.class.getSimpleName(), "" + status);
			// The dialog cannot be cancelled, so only OK closes it, and OK finishes the activity.
			dialogBuilder = new AlertDialog.Builder(activity);
			activity.alertDialog = dialogBuilder.setTitle("\u63d0\u793a").setMessage(errMsg).
					setPositiveButton("OK", okListener).setCancelable(false).show();
			}
		super.handleMessage(msg);
		}
}
