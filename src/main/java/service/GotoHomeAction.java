package service;

import android.content.Intent;

import app.session.MainThreadAction;

class GotoHomeAction extends MainThreadAction {

    final VerifyCaptchaActivity activity;
    final Intent intent;

    GotoHomeAction(VerifyCaptchaActivity activity,Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAction() {
        activity.startActivity(intent);

        activity.finish();
    }

}
