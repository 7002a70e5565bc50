package com.mivalix.yzgkj.ui.homepage;

import android.app.AlertDialog;

/**
 * Shows a no-network dialog that cannot be cancelled: Settings goes to the network settings
 * listener, and Cancel vanishes the video.
 */
class NetworkNoticeRunnable implements Runnable {
	final SubSessionActivity activity;

	NetworkNoticeRunnable(SubSessionActivity subSessionActivity) {
		this.activity = subSessionActivity;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("网络提示信息");
		builder.setMessage("网络不可用，如果观看视频，请先设置网络！");
		builder.setPositiveButton("设置", new NetworkDialogSettingsListener(this));
		builder.setNegativeButton("取消", new CancelVideoClickListener(this));
		builder.setCancelable(false);
		builder.create();
		builder.show();
	}
}
