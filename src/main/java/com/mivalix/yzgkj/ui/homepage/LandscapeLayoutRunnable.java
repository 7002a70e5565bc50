/*
 * Switches the replay screen to its landscape layout: swaps which title view shows, hides the
 * lesson list and lets the video container take the whole height.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;
import android.view.ViewGroup;

import com.mivalix.yzgkj.R;

/**
 * Landscape: the video fills the screen under its own title bar; the list is hidden.
 */
class LandscapeLayoutRunnable implements Runnable {
    final CompletedCourseListActivity activity;

    LandscapeLayoutRunnable(CompletedCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.activity_rl_titile_text).setVisibility(View.GONE);
        activity.findViewById(R.id.activity_rl_titile_text_layout).setVisibility(View.VISIBLE);
        activity.courseListView.setVisibility(View.GONE);
        // The params are read, changed and set back, since changing the height field alone does
        // not make the view lay itself out again.
        ViewGroup.LayoutParams params = activity.videoPassLayout.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        activity.videoPassLayout.setLayoutParams(params);
    }
}
