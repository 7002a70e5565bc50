/*
 * Forwards the phone-number existence reply to the activity's handler, so the result is handled
 * there rather than in the network callback. On success the message carries the reply's status
 * string. On error it carries the error code.
 */
package ui;

import android.os.Message;

import api.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneExistCallback implements HttpClient.Callback<JSONObject> {
    final WeiXueXiLoginActivity activity;

    PhoneExistCallback(WeiXueXiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(JSONObject result) {
        // A null result, or a reply without a status field, sends no message to the handler at
        // all.
        if (result != null) {
            try {
                Message message = activity.handler.obtainMessage();
                message.obj = result.getString("status");
                activity.handler.sendMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String code, String information) {
        Message message = activity.handler.obtainMessage();
        message.obj = code;
        activity.handler.sendMessage(message);

    }
}
