/*
 * Starts VerifyCaptchaCountDownService for a phone number and names the login presenter's
 * VerifyCaptchaReceiver as the target of its ticks.
 */
package service;

import android.content.Intent;

import app.session.MainThreadAction;
import ui.loginModule.VerifyCaptchaPresenter;

class StartCountDownServiceAction extends MainThreadAction {

    final VerifyCaptchaActivity activity;
    final String phoneNumber;

    StartCountDownServiceAction(VerifyCaptchaActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onAction() {
        Intent intent = new Intent();
        intent.setClass(activity,VerifyCaptchaCountDownService.class);
        intent.putExtra("phoneNum",phoneNumber);
        // The service defaults to the password-reset receiver, so this extra is what routes the
        // ticks to the login screen.
        intent.putExtra("receiver", VerifyCaptchaPresenter.VerifyCaptchaReceiver.class.getName());
        activity.startService(intent);
    }

}
