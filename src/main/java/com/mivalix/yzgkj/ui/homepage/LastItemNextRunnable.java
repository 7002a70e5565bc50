/*
 * Mirrors FirstItemNextRunnable for the last entry, setting the same five views with lastButton
 * and nextButton swapped; with nextButton hidden, the end overlay offers no step past the list.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

/**
 * At the end of the last lesson: offers the previous one; the other side says there is no next one.
 */
class LastItemNextRunnable implements Runnable {
    final CompletedCourseListActivity activity;

    LastItemNextRunnable(CompletedCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playButtonView.setVisibility(View.VISIBLE);
        activity.nextLastLayout.setVisibility(View.VISIBLE);
        activity.lastButton.setVisibility(View.VISIBLE);
        activity.nextButton.setVisibility(View.GONE);
        activity.nextOrLastText.setText("没有下一节");
        activity.nextOrLastText.setVisibility(View.VISIBLE);
    }
}
