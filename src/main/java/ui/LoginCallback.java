/*
 * Processes a login reply. It saves the token, stores the first data record as the user, copies
 * dbState and subState onto the activity, opens the home screen, and then saves the nickname and
 * gender. An error with code 00105 goes to the handler as message 4576; any other code shows the
 * common error toast.
 */
package ui;

import org.json.JSONException;
import org.json.JSONObject;

import api.HttpClient;
import app.session.CommonUtil;
import app.session.UserSession;

class LoginCallback implements HttpClient.Callback<JSONObject> {
    final WeiXueXiLoginActivity activity;

    LoginCallback(WeiXueXiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(JSONObject response) {
        try {
            JSONObject dataObject = (response.getJSONArray("data")).getJSONObject(0);
            UserSession.saveToken(activity.activity, response.getString("token"));
            activity.activity.insertUser(dataObject);
            // optString with a null fallback leaves the field null when the key is absent, instead
            // of throwing.
            activity.activity.dbState = dataObject.optString("dbState", null);
            activity.activity.subState = dataObject.optString("subState", null);
            activity.activity.gotoHomeActivity();
            // These run after gotoHomeActivity. If alias is absent, getString throws and control
            // reaches the catch block after navigation has already been requested. optInt gives 0
            // when sex is absent.
            UserSession.saveNickName(activity.activity, dataObject.getString("alias"));
            UserSession.saveAccountGender(activity.activity, dataObject.optInt("sex"));
        } catch (JSONException e) {
            e.printStackTrace();// 返回数据解析异常
            CommonUtil.showCommonErrorToast(activity.activity);
        }
    }

    @Override
    public void onError(String errorCode, String jsonObject) {
        if (errorCode.equals("00105")) {
            activity.handler.sendEmptyMessage(4576);
        } else {
            CommonUtil.showCommonErrorToast(activity.activity, errorCode);
        }
    }

}
