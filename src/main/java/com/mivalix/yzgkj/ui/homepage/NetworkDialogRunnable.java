package com.mivalix.yzgkj.ui.homepage;

import android.app.AlertDialog;


/**
 * Shows the network warning dialog. It cannot be cancelled, so the user must pick one of the two
 * buttons.
 */
class NetworkDialogRunnable implements Runnable {

	final MyVideoCourseActivity activity;
	
	NetworkDialogRunnable(MyVideoCourseActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("网络提示信息");
		builder.setMessage("网络不可用，如果观看视频，请先设置网络！");
		builder.setPositiveButton("设置", new NetworkDialogSettingsListener(this));
		builder.setNegativeButton("取消", new NetworkDialogCancelListener(this));
		builder.setCancelable(false);
		builder.create();
		builder.show();
	}

}
