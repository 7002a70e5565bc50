/*
 * Handles a registration reply. On success it saves the first record through the activity and then
 * opens the home screen. A parse failure skips navigation, and request errors are ignored.
 */
package ui;

import org.json.JSONArray;
import org.json.JSONException;

import api.HttpClient;

class RegisterCallback implements HttpClient.Callback<JSONArray> {
    final RegisterClickListener parent;

    RegisterCallback(RegisterClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCallBack(JSONArray jsonArray) {
        try {
            parent.activity.saveInformation(jsonArray.getJSONObject(0));
            parent.activity.gotoHomeActivity();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMessage, String result) {

    }
}
