/*
 * Reads the fragment's dialog field at click time, so it closes whichever dialog the fragment
 * holds then.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 直播刷新dialog
 */
class DirectRoomDialogDismissListener implements OnClickListener {

	private final DirectRoomFragment fragment;

	DirectRoomDialogDismissListener(DirectRoomFragment fragment) {
        this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dialog.dismiss();

	}

}
