package com.mivalix.yzgkj.ui.homepage;

import com.mivalix.yzgkj.util.CommonUtils;

/**
 * 显示视频时间文本
 */
class TimeTextRunnable implements Runnable {

	private final int millis;
	private final VideoControlFragment this_;

    TimeTextRunnable(VideoControlFragment fragment, int millis) {
        this_ = fragment;
		this.millis = millis;
	}

	public void run() {
		// Does nothing while durationText is null.
		if (this_.durationText != null) {
			this_.durationText.setText(CommonUtils.millsecondsToStr(millis));
		}
	}
}
