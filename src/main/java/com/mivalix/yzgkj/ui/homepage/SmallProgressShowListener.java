package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class SmallProgressShowListener implements Animator.AnimatorListener {
    final SlideBarsAwayRunnable hideTask;

    SmallProgressShowListener(SlideBarsAwayRunnable slideBarsAwayRunnable) {
        hideTask = slideBarsAwayRunnable;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This runs only at the end, so the thin bar appears after the bars have slid away.
        hideTask.host.smallSeekBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
