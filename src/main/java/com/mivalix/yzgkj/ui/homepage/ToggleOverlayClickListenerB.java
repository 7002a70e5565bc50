/*
 * Second tap handler with the same behaviour: it shows or hides the live title and play-button bar
 * as a pair.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

import com.mivalix.yzgkj.R;

class ToggleOverlayClickListenerB implements android.view.View.OnClickListener {
    final SimpleOnliveVideoActivity activity;

    ToggleOverlayClickListenerB(SimpleOnliveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The decision rests on the button bar alone. INVISIBLE (4) shows both views, and any
        // other state hides both, so a GONE bar is hidden rather than shown.
        if (activity.findViewById(R.id.activity_simple_live_play_video_button_view).getVisibility() == 4) {
            activity.findViewById(R.id.activity_simple_live_play_video_button_view).setVisibility(0);
            activity.findViewById(R.id.activity_simple_on_live_title).setVisibility(0);
        } else {
            activity.findViewById(R.id.activity_simple_live_play_video_button_view).setVisibility(4);
            activity.findViewById(R.id.activity_simple_on_live_title).setVisibility(4);
        }
    }
}
