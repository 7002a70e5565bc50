/*
 * Listens to the animator set that showUp plays to slide the top and bottom bars back in. When
 * that set ends, it hides the thin progress bar under the video; the other callbacks do nothing.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class SmallProgressHideListener implements Animator.AnimatorListener {
    final VideoControlFragment host;

    SmallProgressHideListener(VideoControlFragment fragment) {
        host = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The thin bar is removed only after the bars are back in place.
        host.smallSeekBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
