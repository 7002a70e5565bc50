/*
 * Hides a VideoControlFragment's top and bottom bars by sliding each one off screen with
 * nineoldandroids animators.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

class SlideBarsAwayRunnable implements Runnable {
    final VideoControlFragment host;

    SlideBarsAwayRunnable(VideoControlFragment fragment) {
        host = fragment;
    }

    @Override
    public void run() {
        // Slides the top bar up and the bottom bar down by their own heights in 300 ms. The small
        // bar appears once they are gone.
        int duration = 300;
        // The heights are read when this runs, so the bars must already be laid out. A height of 0
        // gives a slide of zero length.
        ObjectAnimator topBarAnimator = ObjectAnimator.ofFloat(host.topBar, "translationY", new float[] {
            0.0F, -host.topBar.getHeight()
        }).setDuration(duration);
        ObjectAnimator bottomBarAnimator = ObjectAnimator.ofFloat(host.bottomBar, "translationY", new float[] {
            0.0F, host.bottomBar.getHeight()
        }).setDuration(duration);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new SmallProgressShowListener(this));
        // play(...).with(...) starts both animators together, so the bars move at the same time
        // rather than one after the other.
        animatorSet.play(topBarAnimator).with(bottomBarAnimator);
        animatorSet.start();
        // Hiding is done, so the pending countdown is cancelled.
        host.stopVanishTimer();
    }
}
