/*
 * Sends a name and sex change for the signed-in user. After checking for an active network, it
 * reads userId and token from UserSession and adds the new alias and sex. It then posts them
 * through HttpManager, so the parsed reply reaches the callback.
 */
package api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.UserSession;

import api.HttpClient.Callback;

public class UserInfoApi {

	// 修改姓名或者性别用
	public static void modifyUserNameAndSex(Context context, String oldAlias, String oldSex, String alias,
			String newSex, Callback<JSONObject> callback) throws NetException{
		HttpManager.checkNetWork(context);
		HttpManager httpManage = HttpManager.getInstance();
		JSONObject object = new JSONObject();
		try {
			object.put("userId", UserSession.getUserId(context));
			object.put("token", UserSession.getToken(context));
			object.put("alias", alias);
			object.put("sex", newSex);
			object.put("applyType", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpManage.doPost(NetUrls.NET_DOMAIN + NetUrls.NET_CHAEN_NAMEORSEX, object, callback);
	}
}
