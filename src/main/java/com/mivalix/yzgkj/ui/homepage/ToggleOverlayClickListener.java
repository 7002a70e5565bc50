/*
 * Tap handler that shows or hides the live screen's title and play-button bar together.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

import com.mivalix.yzgkj.R;

class ToggleOverlayClickListener implements android.view.View.OnClickListener {
    final SimpleOnliveVideoActivity activity;

    ToggleOverlayClickListener(SimpleOnliveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the button bar's state is tested. If it is exactly INVISIBLE (4), both views are
        // shown. If it is VISIBLE or GONE, both are set to INVISIBLE, so the two views stay in
        // step after the first tap.
        if (activity.findViewById(R.id.activity_simple_live_play_video_button_view).getVisibility() == 4) {
            activity.findViewById(R.id.activity_simple_live_play_video_button_view).setVisibility(0);
            activity.findViewById(R.id.activity_simple_on_live_title).setVisibility(0);
        } else {
            activity.findViewById(R.id.activity_simple_live_play_video_button_view).setVisibility(4);
            activity.findViewById(R.id.activity_simple_on_live_title).setVisibility(4);
        }
    }
}
