package service;

import org.json.JSONObject;

import app.session.MainThreadAction;
import app.session.UserSession;

class SaveUserInfoAction extends MainThreadAction {

    final VerifyCaptchaActivity activity;
    final JSONObject info;

    SaveUserInfoAction(VerifyCaptchaActivity activity, JSONObject info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onAction() {
        UserSession.insertUser(activity, info);
    }

}
