/*
 * Only shows a toast and changes no state, so PlayNextRunnable can run it directly when the
 * current lesson is the last.
 */
package com.mivalix.yzgkj.ui.homepage;

/**
 * Says that the last lesson has no next one.
 */
class NoNextRunnable implements Runnable {
    final CompletedCourseListActivity activity;

    NoNextRunnable(CompletedCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.commonToast("已经是最后一节了");
    }
}
