/*
 * Receives the reply to a resent code request and replaces the presenter's expected answer with
 * the messageCode of the array's first object. Later input is then checked against the new code,
 * and any failure shows a generic error toast while keeping the old answer.
 */
package ui.loginModule;

import api.HttpClient;

import app.session.CommonUtil;

import org.json.JSONArray;
import org.json.JSONException;

class MessageCodeCallback implements HttpClient.Callback<JSONArray> {

    final VerifyCaptchaPresenter presenter;

    MessageCodeCallback(VerifyCaptchaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCallBack(JSONArray data) {
        try {
            presenter.captchaAnswer = data.getJSONObject(0).getString("messageCode");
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
