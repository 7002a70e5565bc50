package ui.loginModule;

import api.HttpClient2;

import app.session.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

class MessageCodeCallback implements HttpClient2.Callback<JSONObject> {

    final VerifyCaptchaPresenter presenter;

    MessageCodeCallback(VerifyCaptchaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCallBack(JSONObject paramJsonObject) {
        try {
            presenter.captchaAnswer = paramJsonObject.getString("messageCode");
        } catch (JSONException e) {
            e.printStackTrace();
            CommonUtil.showCommonErrorToast(VerifyCaptchaPresenter.activity);
        }
    }

    @Override
    public void onError(String status, String accountId) {
      
        CommonUtil.showCommonErrorToast(VerifyCaptchaPresenter.activity);
    }
}
