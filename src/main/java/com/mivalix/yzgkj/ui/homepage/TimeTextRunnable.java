/*
 * Formats a millisecond count with CommonUtils.millsecondsToStr and shows it in
 * VideoControlFragment's duration text; it does nothing if that view is null.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.mivalix.yzgkj.util.CommonUtils;

/**
 * 显示视频时间文本
 */
class TimeTextRunnable implements Runnable {

	private final int millis;
	private final VideoControlFragment fragment;

    TimeTextRunnable(VideoControlFragment fragment, int millis) {
        this.fragment = fragment;
		this.millis = millis;
	}

	public void run() {
		if (fragment.durationText != null) {
			fragment.durationText.setText(CommonUtils.millsecondsToStr(millis));
		}
	}
}
