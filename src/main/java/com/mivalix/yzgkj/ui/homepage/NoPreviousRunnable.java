/*
 * Shows a toast and nothing else; PlayPreviousRunnable runs it directly when currentIndex is 0.
 */
package com.mivalix.yzgkj.ui.homepage;

/**
 * Says that the first lesson has no previous one.
 */
class NoPreviousRunnable implements Runnable {
    final CompletedCourseListActivity activity;

    NoPreviousRunnable(CompletedCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.commonToast("已经是第一节了");
    }
}
