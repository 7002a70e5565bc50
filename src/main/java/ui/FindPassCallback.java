/*
 * Handles the reply to a password-reset request. A successful reply is logged and then triggers
 * the presenter's login. A failure is only logged and changes nothing on screen.
 */
package ui;

import android.util.Log;

import org.json.JSONObject;

import api.HttpClient;

class FindPassCallback implements HttpClient.Callback<JSONObject> {
    final WeiXueXiFindPassWordPresenter presenter;

    FindPassCallback(WeiXueXiFindPassWordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCallBack(JSONObject jsonObject) {
        Log.d("xiaoming", "findPassWord jsonObject" + jsonObject);
        presenter.login();
    }

    @Override
    public void onError(String errorMessage, String result) {
        Log.d("xiaoming", "findPassWord onError " + errorMessage + "  result" + result);
    }
}
