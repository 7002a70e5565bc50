/*
 * Takes the reply to a phone verification-code request and passes the messageCode from the first
 * record to the activity's setMessageCode. A missing key or an empty array leaves the stored code
 * as it was, and request errors are only logged.
 */
package ui;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.HttpClient;

class PhoneCodeCallback implements HttpClient.Callback<JSONArray> {
    final AuthCodeClickListener parent;

    PhoneCodeCallback(AuthCodeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCallBack(JSONArray jsonArray) {
        try {
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            parent.activity.setMessageCode(jsonObject.getInt("messageCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMessage, String result) {
        Log.e("jsonObject", errorMessage + "");
    }
}
