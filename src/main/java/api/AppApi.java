/*
 * Wraps the app rating, feedback and update check requests. Rating and feedback share one method
 * that builds a JSON body of account fields plus the two text fields and posts it through
 * HttpManager. The Context overloads read the stored phone number and send the field they do not
 * use as an empty string. The update check fetches a raw stream instead of JSON.
 */
package api;

import android.content.Context;

import java.io.InputStream;

import com.mivalix.yzgkj.util.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import api.HttpClient.Callback;

public class AppApi {
	
	//APP评价
	public static void appEvaluate(String phoneNum, String appEvaluation, String appGrade, Callback<JSONObject> callback){
		HttpManager httpManage = HttpManager.getInstance();
		JSONObject object = new JSONObject();
		try {
			object.put("account", phoneNum);
			object.put("accountType", "mobile");
			object.put("applyType", "1");
			object.put("appEvaluation", appEvaluation);
			object.put("appGrade", appGrade);
		} catch (JSONException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onError(HttpClient.NET_ERROR_PARSEJSON, "");
			}
		}
		
		httpManage.doPost(NetUrls.NET_DOMAIN + NetUrls.NET_EVALUATE, object, callback);
	}
	
	/**
	 * Rating only: the evaluation text is sent as "", and a missing "phone_num" preference also
	 * yields "".
	 */
	public static void appEvaluate(Context context, String appGrade, Callback<JSONObject> callback) {
		AppPreferences preferenceStore = AppPreferences.getInstance(context);
		appEvaluate(preferenceStore.getString("phone_num", ""), "", appGrade, callback);
	}
	public static void feedBack(Context context, String appEvaluation, Callback<JSONObject> callback){
		AppPreferences preferenceStore = AppPreferences.getInstance(context);
		appEvaluate(preferenceStore.getString("phone_num", ""), appEvaluation, "", callback);
	}
	
	//app版本更新检查
	public static void checkUpdate(Callback<InputStream> callback){
		HttpManager httpManage = HttpManager.getInstance();
		// The URL is used as is, with no domain prefix, and the reply arrives as an InputStream on
		// a pool thread.
		httpManage.doGetForStream(NetUrls.NET_CHECKUPDATE, callback);
	}
}
