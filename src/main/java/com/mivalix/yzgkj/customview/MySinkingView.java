/*
 * Wraps WaveView with a single setter that posts the wave switch and the level change to the
 * view's message queue. Both calls therefore run together on the UI thread, in that order.
 */
package com.mivalix.yzgkj.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The water-level circle of the about page: a WaveView whose water level is the given percent.
 */
public class MySinkingView extends WaveView {

    public MySinkingView(Context context) {
        super(context);
    }

    public MySinkingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * percent runs from 0 (empty) to 1 (full). It may be called from any thread: the view is
     * updated on its own.
     */
    public void setPercent(final float percent) {
        post(new Runnable() {
            @Override
            public void run() {
                // The wave is switched on at every call, so setting a level always shows it.
                setShowWave(true);
                setWaterLevelRatio(percent);
            }
        });
    }
}
