/*
 * Sets a view to GONE once its animation ends, so after a fade-out the view no longer takes space
 * or receives touches.
 */
package ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeOutAnimatorListener extends AnimatorListenerAdapter {
    final View view;
    final WeiXueXiLoginActivity activity;

    FadeOutAnimatorListener(WeiXueXiLoginActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Animator also calls onAnimationEnd after a cancel, so the view ends up GONE either way.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setVisibility(View.GONE);
    }
}
