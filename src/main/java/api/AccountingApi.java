/*
 * Sends a session status report for a mobile account: the phone number and the two state strings
 * go into one JSON body, which HttpManager posts on a pool thread, and the parsed JSONObject reply
 * reaches the caller's callback.
 */
package api;

import org.json.JSONException;
import org.json.JSONObject;

import api.HttpClient.Callback;

public class AccountingApi {
	// 提交subState与dbState状态
	public static void commitSubsessionStatus(String phoneNum, String dbState, String subState, Callback<JSONObject> callback){
		HttpManager httpManage = HttpManager.getInstance();
		JSONObject object = new JSONObject();
		try {
			object.put("account", phoneNum);
			object.put("accountType", "mobile");
			object.put("applyType", "1");
			object.put("subState", subState);
			object.put("dbState", dbState);
		} catch (JSONException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onError(HttpClient.NET_ERROR_PARSEJSON, "");
			}
		}

		httpManage.doPost("http://api.example/app-war/appAccounting/" + NetUrls.NET_BUSINESSDATA, object, callback);
	}
}
