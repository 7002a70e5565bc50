package com.mivalix.yzgkj.ui.homepage;

class ClearTitleRunnable implements Runnable {
    final VideoControlFragment host;
    final String name;

    ClearTitleRunnable(VideoControlFragment fragment, String name) {
        host = fragment;
        this.name = name;
    }

    /**
     * Posted through runOnUiThread; shows the video's name as the title. It skips quietly if the
     * title view is not inflated.
     */
    @Override
    public void run() {
        if (host.titleText != null)
            host.titleText.setText(name);
    }
}
