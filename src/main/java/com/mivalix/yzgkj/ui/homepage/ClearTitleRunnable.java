package com.mivalix.yzgkj.ui.homepage;

class ClearTitleRunnable implements Runnable {
    final VideoControlFragment host;

    ClearTitleRunnable(VideoControlFragment fragment) {
        host = fragment;
    }

    /**
     * Posted through runOnUiThread. It skips quietly if the title view is not inflated.
     */
    @Override
    public void run() {
        if (host.titleText != null)
            host.titleText.setText("");
    }
}
