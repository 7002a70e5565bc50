package com.mivalix.yzgkj.ui.homepage;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 直播刷新dialog
 */
class DirectRoomDialogDismissListener implements OnClickListener {

	private final DirectRoomFragment this_;

	DirectRoomDialogDismissListener(DirectRoomFragment fragment) {
        this_ = fragment;
	}

	@Override
	public void onClick(View v) {
		this_.dialog.dismiss();

	}

}
