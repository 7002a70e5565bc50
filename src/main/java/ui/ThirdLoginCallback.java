/*
 * Handles the server reply to the third-party login sent by setMsgLogin. A parsed reply stores the
 * user id from the first data entry and the top-level token, then posts LoginSuccessRunnable to
 * the UI thread. Parse failures and server errors post LoginErrorTask with a message instead.
 */
package ui;

import android.util.Log;

import api.HttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.session.UserSession;

class ThirdLoginCallback implements HttpClient.Callback<JSONObject> {
    final WeiXueXiLoginActivity activity;

    ThirdLoginCallback(WeiXueXiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(JSONObject result) {

        Log.d("jinlong", "成功啦！！！！！     ");
            try {
                // Expects a data array holding at least one object with userId, plus a token
                // beside data at the top level. Any missing piece throws JSONException.
                JSONArray arrayInfo = result.getJSONArray("data");
                JSONObject data = arrayInfo.getJSONObject(0);
                String userId = data.getString("userId");
                String token = result.getString("token");
                UserSession.saveUserId(activity, userId);
                UserSession.saveToken(activity, token);

            } catch (JSONException e) {
                e.printStackTrace();
                activity.runOnUiThread(new LoginErrorTask(this, e.getMessage()));
                // Returning here keeps the success runnable from also being posted after an error.
                return;
            }
        activity.runOnUiThread(new LoginSuccessRunnable(this));
       }

    @Override
    public void onError(String code, String information) {
        activity.runOnUiThread(new LoginErrorTask(this, information));

    }
}
