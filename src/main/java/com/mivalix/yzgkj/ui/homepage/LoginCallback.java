/*
 * Handles the login HTTP response. The first element of the "data" array is the user. The callback
 * saves the "token", passes the user to HomePageActivity.insertUser, then stores the "alias"
 * nickname and the "sex" gender.
 */
package com.mivalix.yzgkj.ui.homepage;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.CommonUtil;
import app.session.UserSession;
import api.HttpClient;

class LoginCallback implements HttpClient.Callback<JSONObject> {
    final HomePageActivity activity;

    LoginCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    public void onCallBack(JSONObject json) {
        // A missing field or an empty array throws JSONException and shows a generic error toast.
        // Steps that finished before the failure stay saved.
        try {
            JSONObject userJson = json.getJSONArray("data").getJSONObject(0);
            UserSession.saveToken(HomePageActivity.context, json.getString("token"));
            HomePageActivity.context.insertUser(userJson);
            UserSession.saveNickName(HomePageActivity.context, userJson.getString("alias"));
            // optInt gives 0 when "sex" is absent, so a missing gender does not raise an error.
            UserSession.saveAccountGender(HomePageActivity.context, userJson.optInt("sex"));
        } catch (JSONException e) {
            e.printStackTrace();
            CommonUtil.showCommonErrorToast(HomePageActivity.context);
        }
    }

    /**
     * On a failed request, the message passed to the callback is shown in the toast.
     */
    public void onError(String msg, String jsonstr) {
        CommonUtil.showCommonErrorToast(HomePageActivity.context, msg);
    }
}
