package com.mivalix.yzgkj.ui.homepage;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 直播刷新点击重试
 */
class RetryClickListener implements OnClickListener {

	private final DirectRoomFragment this_;

	RetryClickListener(DirectRoomFragment fragment) {
        this_ = fragment;
	}

	@Override
	public void onClick(View v) {
		this_.dialog.dismiss();
		this_.loadDirectRoomInfo();
	}

}
