/*
 * Builds the JSON bodies for account requests: a password change, and linking, unlinking or
 * signing in with a third-party account. Each method fills a JSONObject and hands it to
 * HttpManager.doPost, which posts it on a pool thread and delivers the parsed reply to the
 * callback. The three third-party methods first call checkNetWork, so they throw NetException
 * before anything is queued when no network is active.
 */
package api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import api.HttpClient.Callback;

public class UserApi {
	// 修改密码
	public static void changePassWord(String userId, String token, String passWord, String oldPassWord, Callback<JSONObject> callback) {
		// Unlike the other methods here, this one has no network check, so the request is always
		// queued, even offline.
		HttpManager httpManage = HttpManager.getInstance();
		JSONObject object = new JSONObject();
		try {
			object.put("userId", userId);
			object.put("token", token);
			object.put("passWord", passWord);
			object.put("oldPassWprd", oldPassWord);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Both URL parts come from NetUrls, with no NET_DOMAIN prefix, unlike thirdLogin.
		httpManage.doPost(NetUrls.NET_CHANGE_USERINFO + NetUrls.NET_CHANGE_PASS_WORD, object, callback);
	}

	// 第三方解除绑定
	public static void thirdUnBinding(Context context, String uid, String token, Callback<JSONObject> callback) throws NetException {
		HttpManager.checkNetWork(context);
		HttpManager httpManage = HttpManager.getInstance();
		JSONObject object = new JSONObject();
		try {
			object.put("registerType", "wx");
			object.put("userId", uid);
			object.put("token", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpManage.doPost(NetUrls.NET_CHANGE_USERINFO + NetUrls.THIRD_UNBINDING, object, callback);
	}

	// 第三方绑定 手机号
	public static void thirdBinding(Context context, String uid, String token, String openId,
									String phoneNum, String code, Callback<JSONObject> callback) throws NetException {
		HttpManager.checkNetWork(context);
		HttpManager httpManage = HttpManager.getInstance();
		JSONObject object = new JSONObject();
		try {
			object.put("registerType", "wx");
			object.put("userId", uid);
			object.put("openId", openId);
			object.put("phoneNumber", phoneNum);
			// The code argument is sent under the "passWord" key.
			object.put("passWord", code);
			object.put("token", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpManage.doPost(NetUrls.NET_CHANGE_USERINFO + NetUrls.THIRD_BINDING, object, callback);
	}

	// 第三方登录
	public static void thirdLogin(Context context, String alias, String avat,
								  String channelId, String openId, Callback<JSONObject> callback) throws NetException {
		HttpManager.checkNetWork(context);
		HttpManager httpManage = HttpManager.getInstance();
		JSONObject object = new JSONObject();
		try {
			object.put("registerType", "wx");
			object.put("openid", openId);
			object.put("alias", alias);
			// sex is always sent as "0" and phoneType as "android"; only alias, avatar, channel
			// and openId vary.
			object.put("sex", "0");
			object.put("headimgurl", avat);
			object.put("applyType", "1");
			object.put("channelId", channelId);
			object.put("phoneType", "android");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpManage.doPost(NetUrls.NET_DOMAIN + NetUrls.THIRD_LOGIN, object, callback);
	}
}
