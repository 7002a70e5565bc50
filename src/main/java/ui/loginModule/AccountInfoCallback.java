/*
 * Handles the server reply after a registration or password change. It takes the first object of
 * the returned array and stores that account on the presenter's shared static activity. It then
 * clears the stored countdown and moves to the home screen. Parse failures and server errors both
 * end in an error toast instead.
 */
package ui.loginModule;

import android.util.Log;

import api.HttpClient;

import app.session.CommonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AccountInfoCallback implements HttpClient.Callback<JSONArray> {

    final VerifyCaptchaPresenter presenter;

    AccountInfoCallback(VerifyCaptchaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCallBack(JSONArray data) {
        try {
            JSONObject object = data.getJSONObject(0);
            // a registration's reply is the account itself, a reset's holds it under accountInfo
            JSONObject accountInfo = object.has("accountInfo") ? object.getJSONObject("accountInfo") : object;

            // save information for logged in user
            VerifyCaptchaPresenter.activity.saveInformation(accountInfo);
            // optString with a null fallback leaves dbState and subState null when the account
            // lacks those keys.
            VerifyCaptchaPresenter.activity.dbState = accountInfo.optString("dbState", null);
            VerifyCaptchaPresenter.activity.subState = accountInfo.optString("subState", null);
            // Clearing comes before leaving, so a later visit to the captcha screen reads -1 and
            // starts a fresh countdown.
            VerifyCaptchaPresenter.clearRestSeconds();
            VerifyCaptchaPresenter.activity.gotoHomeActivity();
        } catch (JSONException e) {
            e.printStackTrace();
            CommonUtil.showCommonErrorToast(VerifyCaptchaPresenter.activity);
        }
    }

    @Override
    public void onError(String status, String accountId) {
        Log.e("VerifyCaptcha", "onError status:"+status);
        CommonUtil.showCommonErrorToast(VerifyCaptchaPresenter.activity, status);
    }
}
