/*
 * Sets VideoControlFragment's main and small seek bars to the two given positions. Both long
 * values are narrowed to int for setProgress.
 */
package com.mivalix.yzgkj.ui.homepage;

class ProgressUpdateRunnable implements Runnable {
	private final long progress;
	private final VideoControlFragment fragment;
	private final long smallProgress;

	ProgressUpdateRunnable(VideoControlFragment fragment, long progress, long smallProgress) {
        this.fragment = fragment;
		this.progress = progress;
		this.smallProgress = smallProgress;
	}

	public void run() {
		fragment.seekBar.setProgress((int) progress);
		fragment.smallSeekBar.setProgress((int) smallProgress );
	}
}
