/*
 * Handles the server reply to a nickname change. On status "0" it stores the nickname in the user
 * session and closes ModifyNameActivity on the UI thread. Any other status or a request error
 * leaves the screen open.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.util.Log;

import api.HttpClient;
import app.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class SaveNickNameCallback implements HttpClient.Callback<JSONObject> {
	final ModifyNameActivity activity;
	final String nickName;

	SaveNickNameCallback(ModifyNameActivity activity, String nickName) {
		this.activity = activity;
		this.nickName = nickName;
	}

	@Override
	public void onCallBack(JSONObject jsonObject) {
		try {
			// A missing status key throws JSONException, which is only printed, so the screen
			// stays open.
			if (jsonObject.getString("status").equals("0")) {
				UserSession.saveNickName(activity.context, nickName);
				// 在UI线程中调用finish
				activity.activity.runOnUiThread(new FinishActivityRunnable(
						SaveNickNameCallback.this));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String exceptionString, String reason) {
		Log.e("jsonObjectonError", exceptionString);
	}
}
