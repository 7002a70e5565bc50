package service;

import android.content.Intent;

import app.session.MainThreadAction;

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
        activity.startService(intent);
    }

}
