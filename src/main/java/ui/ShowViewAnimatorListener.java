/*
 * End listener for the activity's fadeIn. Once the alpha animation finishes, it sets the target
 * view to VISIBLE, after the adapter's own end handling.
 */
package ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowViewAnimatorListener extends AnimatorListenerAdapter {
    final WeiXueXiLoginActivity activity;
    final View view;

    ShowViewAnimatorListener(WeiXueXiLoginActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setVisibility(View.VISIBLE);
    }
}
