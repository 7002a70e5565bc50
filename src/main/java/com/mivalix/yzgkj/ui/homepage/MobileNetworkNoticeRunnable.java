/*
 * Shows a dialog saying the device is on a mobile network and asking whether to keep playing
 * video. Confirm goes to InitVideoClickListener and cancel goes to VanishVideoClickListener, both
 * built with this runnable.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.AlertDialog;

class MobileNetworkNoticeRunnable implements Runnable {
	final SubSessionActivity activity;

	MobileNetworkNoticeRunnable(SubSessionActivity subSessionActivity) {
		this.activity = subSessionActivity;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(activity).setTitle("网络提示信息")
				.setMessage("当前为手机网络，是否继续播放视频？")
				.setPositiveButton("确定", new InitVideoClickListener(this))
				.setNegativeButton("取消", new VanishVideoClickListener(this))
				.show();
	}
}
