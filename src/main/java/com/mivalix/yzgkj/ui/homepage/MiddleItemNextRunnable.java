/*
 * Used when the finished lesson has neighbours on both sides; the hint text is only hidden, not
 * cleared, and the First and Last variants set it again whenever they show it.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

/**
 * At the end of a lesson in the middle: offers the previous and the next one.
 */
class MiddleItemNextRunnable implements Runnable {
    final CompletedCourseListActivity activity;

    MiddleItemNextRunnable(CompletedCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playButtonView.setVisibility(View.VISIBLE);
        activity.nextLastLayout.setVisibility(View.VISIBLE);
        activity.lastButton.setVisibility(View.VISIBLE);
        activity.nextButton.setVisibility(View.VISIBLE);
        activity.nextOrLastText.setVisibility(View.GONE);
    }
}
