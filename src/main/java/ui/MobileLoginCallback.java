/*
 * Finishes a phone login in the password-reset flow. It clears the presenter's rest seconds,
 * stores the first data record as the user and opens the home screen. It reads the presenter's
 * static activity rather than its presenter field.
 */
package ui;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import api.HttpClient;
import app.session.UserSession;

class MobileLoginCallback implements HttpClient.Callback<JSONObject> {
    final WeiXueXiFindPassWordPresenter presenter;

    MobileLoginCallback(WeiXueXiFindPassWordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCallBack(JSONObject jsonObject) {
        WeiXueXiFindPassWordPresenter.clearRestSeconds();
        try {
            JSONObject userJsonObject = (jsonObject.getJSONArray("data")).getJSONObject(0);
            UserSession.insertUser(WeiXueXiFindPassWordPresenter.activity, userJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when parsing failed, so in that case the home screen opens without a user
        // having been stored.
        WeiXueXiFindPassWordPresenter.activity.gotoHomeActivity();
    }

    @Override
    public void onError(String errorMessage, String result) {
        Log.d("xiaoming", "mobileLogin  onError" + errorMessage);
    }
}
