/*
 * Attached to the logo's move animation. When that animation ends, it only logs the root color
 * layout's height and width, after the adapter's own end handling.
 */
package ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

class LogoAnimatorListener extends AnimatorListenerAdapter {
    final WeiXueXiLoginActivity activity;

    LogoAnimatorListener(WeiXueXiLoginActivity activity){
        this.activity = activity;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Log.e("rl_color", activity.rlColor.getHeight() + "  width" + activity.rlColor.getWidth());
    }
}
