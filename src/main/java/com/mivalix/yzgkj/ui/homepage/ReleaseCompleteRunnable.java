/*
 * Runs on the UI thread once the SDK release has returned. It shows a fixed message through the
 * activity and then finishes the activity.
 */
package com.mivalix.yzgkj.ui.homepage;

class ReleaseCompleteRunnable implements Runnable {
    final ReleaseTaskRetListener releaseListener;

    ReleaseCompleteRunnable(ReleaseTaskRetListener releaseListener) {
        this.releaseListener = releaseListener;
    }

    @Override
    public void run() {
        releaseListener.activity.showMessage("\u91CA\u653E\u5B8C\u6210\uFF0C\u4F60\u53EF\u4EE5\u91CD\u65B0\u52A0\u5165");
        releaseListener.activity.finish();
    }
}
