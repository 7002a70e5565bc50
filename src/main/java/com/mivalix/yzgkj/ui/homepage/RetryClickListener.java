/*
 * Positive button of DirectRoomFragment's retry dialog. It dismisses the shared dialog and sends
 * the course-list request again, whose result again arrives in CourseListCallback.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 直播刷新点击重试
 */
class RetryClickListener implements OnClickListener {

	private final DirectRoomFragment fragment;

	RetryClickListener(DirectRoomFragment fragment) {
        this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dialog.dismiss();
		fragment.loadDirectRoomInfo();
	}

}
