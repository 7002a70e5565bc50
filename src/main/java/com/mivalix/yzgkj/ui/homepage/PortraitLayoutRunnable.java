/*
 * Restores the replay screen's portrait layout: it shows the plain title, hides the title layout
 * and the input row, shows the lesson list and resets the video height.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;
import android.view.ViewGroup;

import com.mivalix.yzgkj.R;

/**
 * Portrait: the title bar, the video at its own height and the lesson list below.
 */
class PortraitLayoutRunnable implements Runnable {
    final CompletedCourseListActivity activity;

    PortraitLayoutRunnable(CompletedCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.activity_rl_titile_text).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.activity_rl_titile_text_layout).setVisibility(View.GONE);
        activity.inputLayout.setVisibility(View.GONE);
        activity.courseListView.setVisibility(View.VISIBLE);
        // The params object is changed in place and then set back, which requests a new layout
        // with the new height.
        ViewGroup.LayoutParams params = activity.videoPassLayout.getLayoutParams();
        params.height = activity.getResources().getDimensionPixelSize(R.dimen.completed_course_video_height);
        activity.videoPassLayout.setLayoutParams(params);
    }
}
