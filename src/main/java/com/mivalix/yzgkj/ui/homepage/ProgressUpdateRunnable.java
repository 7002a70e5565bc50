package com.mivalix.yzgkj.ui.homepage;

class ProgressUpdateRunnable implements Runnable {
	private final long progress;
	private final VideoControlFragment this_;
	private final long smallProgress;

	ProgressUpdateRunnable(VideoControlFragment fragment, long progress, long smallProgress) {
        this_ = fragment;
		this.progress = progress;
		this.smallProgress = smallProgress;
	}

	public void run() {
		// Both long values are narrowed to int before reaching the seek bars.
		this_.seekBar.setProgress((int) progress);
		this_.smallSeekBar.setProgress((int) smallProgress );
	}
}
