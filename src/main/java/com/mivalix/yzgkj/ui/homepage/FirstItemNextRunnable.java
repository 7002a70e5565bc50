/*
 * Sets up the end-of-lesson overlay for the first lesson; it and its Last and Middle siblings set
 * the same views and differ only in which buttons and text show, so a change to the overlay
 * belongs in all three.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

/**
 * At the end of the first lesson: offers the next one; the other side says there is no previous one.
 */
class FirstItemNextRunnable implements Runnable {
    final CompletedCourseListActivity activity;

    FirstItemNextRunnable(CompletedCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playButtonView.setVisibility(View.VISIBLE);
        activity.nextLastLayout.setVisibility(View.VISIBLE);
        activity.lastButton.setVisibility(View.GONE);
        activity.nextButton.setVisibility(View.VISIBLE);
        activity.nextOrLastText.setText("没有上一节");
        activity.nextOrLastText.setVisibility(View.VISIBLE);
    }
}
