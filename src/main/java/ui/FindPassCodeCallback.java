/*
 * Receives the reply to a request for a reset verification code and stores the messageCode from
 * the first element on the presenter as text. Errors are ignored.
 */
package ui;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.HttpClient;

class FindPassCodeCallback implements HttpClient.Callback<JSONArray> {
    final WeiXueXiFindPassWordPresenter presenter;

    FindPassCodeCallback(WeiXueXiFindPassWordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCallBack(JSONArray jsonArray) {
        Log.d("xiaoming", "sendCode  jsonArray" + jsonArray.toString());
        try {
            JSONObject messageCode = jsonArray.getJSONObject(0);
            // Concatenating with an empty string turns the int into text, so 4821 becomes "4821".
            // A missing key or an empty array throws JSONException and leaves verifyCode
            // unchanged.
            presenter.verifyCode = messageCode.getInt("messageCode") + "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMessage, String result) {
    }
}
