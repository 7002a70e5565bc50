/*
 * Switches the captcha screen between counting down and allowing a resend: true shows
 * countDownText and hides sendAgainButton, and false does the reverse.
 */
package service;

import android.view.View;

import app.session.MainThreadAction;

class CountDownVisibilityAction extends MainThreadAction {

    final VerifyCaptchaActivity activity;
    final boolean visiblity;

    CountDownVisibilityAction(VerifyCaptchaActivity activity, boolean visiblility) {
        this.activity = activity;
        this.visiblity = visiblility;
    }

    @Override
    public void onAction() {
        // INVISIBLE rather than GONE keeps each view's space, so the swap doesn't shift the
        // layout.
        if (visiblity == true) {
            activity.countDownText.setVisibility(View.VISIBLE);
            activity.sendAgainButton.setVisibility(View.INVISIBLE);
        } else {
            activity.countDownText.setVisibility(View.INVISIBLE);
            activity.sendAgainButton.setVisibility(View.VISIBLE);
        }
    }

}
