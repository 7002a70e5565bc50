/*
 * Shows a count-down text on the captcha screen: onAction writes the text into countDownText, then
 * makes the count-down visible over the resend button.
 */
package service;

import app.session.MainThreadAction;

class CountDownTextAction extends MainThreadAction {

    final VerifyCaptchaActivity activity;
    final String text;

    CountDownTextAction(VerifyCaptchaActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onAction() {
        activity.countDownText.setText(text);
        activity.setCountDown(true);
    }

}
