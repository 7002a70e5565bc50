/*
 * Static wrappers for the account endpoints, each building a JSON body and posting it through the
 * shared HttpManager singleton. Every method follows the same order: call
 * HttpManager.checkNetWork, get the singleton, fill a JSONObject, then post to NET_DOMAIN joined
 * with an endpoint path. The post method is chosen by the callback's result type: doPost or
 * doPost2 for JSONObject callbacks, doPostForArray for JSONArray callbacks. If filling the body
 * throws JSONException, callback.onError gets NET_ERROR_PARSEJSON and execution still continues to
 * the post call. getRequestStutas turns a server status string into a success flag and shows a
 * toast for known failures through commonToast.
 */
package api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.session.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountApi {
    /**
     * 0. 手机号是否存在
     */
    public static void phoneNumberExist(Context context, String phoneNumber, HttpClient.Callback<JSONObject> callback) throws NetException{
    	// A NetException from this check or from the post call reaches the caller, because the
    	// method declares it and does not catch it.
    	HttpManager.checkNetWork(context);
        HttpManager httpManager = HttpManager.getInstance();

        JSONObject jsonParam = new JSONObject();
        try {
        	jsonParam.put("phoneNumber", phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
            
            if(callback != null){
            	// onError runs only when a callback was passed, and its message is empty. The
            	// method does not return here, so the post below still runs with whatever fields
            	// were put.
            	callback.onError(HttpClient.NET_ERROR_PARSEJSON, "");
            }
        }
        // Only this endpoint uses doPost2. mobileLogin and the other JSONObject callers use doPost
        // with the same callback type.
        httpManager.doPost2(NetUrls.NET_DOMAIN + NetUrls.NET_NUMBER_EXIST, jsonParam, callback);
    }
    
    /**
     * 1. 手机验证码发送
     */
    public static void sentMobileNum (Context context, String mobileNo, String templet, String validCode, HttpClient.Callback<JSONArray> callback) throws NetException{
    	HttpManager.checkNetWork(context);
    	
        HttpManager httpManager = HttpManager.getInstance();

        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("phoneNumber", mobileNo);
            jsonParam.put("encrypt", validCode);
            jsonParam.put("objective", templet);
            // The fixed applyType "1" is also sent by registration, login, logout and change
            // password. It is not sent by the existence check or findPassword.
            jsonParam.put("applyType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
            
            if(callback != null){
            	callback.onError(HttpClient.NET_ERROR_PARSEJSON, "");
            }
        }
        httpManager.doPostForArray(NetUrls.NET_DOMAIN + NetUrls.NET_SENDSMS, jsonParam, callback);

    }
    
    /**
     * 2. 手机注册
     */
    public static void mobileRestration (Context context, String mobileNo, String password,  HttpClient.Callback<JSONArray> callback) throws NetException{
    	HttpManager.checkNetWork(context);
    	
        HttpManager httpManager = HttpManager.getInstance();
        
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("phoneNumber", mobileNo);
            jsonParam.put("passWord", password);
            jsonParam.put("applyType", "1");
            // Registration sends UserSession.getToken as channelId, while mobileLogin sends
            // UserSession.getChannelId under the same key.
            jsonParam.put("channelId", UserSession.getToken(context));
            jsonParam.put("phoneType", "android");
        } catch (JSONException e) {
            e.printStackTrace();
            
            if(callback != null){
            	callback.onError(HttpClient.NET_ERROR_PARSEJSON, "");
            }
        }
        httpManager.doPostForArray(NetUrls.NET_DOMAIN + NetUrls.NET_MOBILEREGISTER, jsonParam, callback);

    }
    
    /**
     * 3. 手机登录
     */
    public static void mobileLogin (Context context, String mobileNo, String password, HttpClient.Callback<JSONObject> callback) throws NetException {
    	HttpManager.checkNetWork(context);
    	
        HttpManager httpManager = HttpManager.getInstance();

        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("phoneNumber", mobileNo);
            jsonParam.put("passWord", password);
            jsonParam.put("channelId", UserSession.getChannelId(context));
            jsonParam.put("phoneType", "android");
            jsonParam.put("applyType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
            
            if(callback != null){
            	callback.onError(HttpClient.NET_ERROR_PARSEJSON, "");
            }
        }
        httpManager.doPost(NetUrls.NET_DOMAIN + NetUrls.NET_MOBILELOGIN, jsonParam, callback);

    }
    
    /**
     * 4. 手机注销
     */
    public static void mobileLogout (Context context, String userId, HttpClient.Callback<JSONObject> callback) throws NetException {
    	HttpManager.checkNetWork(context);
    	
        HttpManager httpManager = HttpManager.getInstance();
        
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("applyType", "1");
            jsonParam.put("userId", userId);
            jsonParam.put("phoneType", "android");
        } catch (JSONException e) {
            e.printStackTrace();
            
            if(callback != null){
            	callback.onError(HttpClient.NET_ERROR_PARSEJSON, "");
            }
        }
        
        httpManager.doPost(NetUrls.NET_DOMAIN + NetUrls.NET_MOBILELOGOUT, jsonParam, callback);
    }
    

    /**
     * 5. 根据手机号找回密码
     */
    public static void findPassword (Context context, String phoneNumber, String validCode,HttpClient.Callback<JSONObject> callback) throws NetException {
    	HttpManager.checkNetWork(context);
    	HttpManager httpManager = HttpManager.getInstance();

        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("phoneNumber", phoneNumber);
            // The value passed as validCode is sent under the key passWord.
            jsonParam.put("passWord", validCode);
        } catch (JSONException e) {
            e.printStackTrace();
            // Only this method also logs the JSON failure, under the tag "devlog".
            Log.d("devlog", "找回密码 error"+e.toString()) ;
            if(callback != null){
            	callback.onError(HttpClient.NET_ERROR_PARSEJSON, "");
            }
        }
        httpManager.doPost(NetUrls.NET_DOMAIN + NetUrls.NET_MOBILEFINDPW, jsonParam, callback);
    }
    
    /**
     * 6. 根据手机修改密码
     */
    public static void changePassword (Context context, String phoneNumber, String passWord, HttpClient.Callback<JSONArray> callback) throws NetException {
    	HttpManager.checkNetWork(context);
    	HttpManager httpManager = HttpManager.getInstance();

        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("phoneNumber", phoneNumber);
            jsonParam.put("passWord", passWord);
            jsonParam.put("applyType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
            
            if(callback != null){
            	callback.onError(HttpClient.NET_ERROR_PARSEJSON, "");
            }
        }
        httpManager.doPostForArray(NetUrls.NET_DOMAIN + NetUrls.NET_EDITPASSWORD, jsonParam, callback);
    }
    
    /**
     * 返回网络请求状态
     */
    public static boolean getRequestStutas (Context context,String i) {
    	// Only "0" yields true. "-1" to "-5" each show their toast and return false, and any other
    	// string returns false with no toast. For example, "-3" toasts "用户不存在" and returns false.
    	// A null i throws NullPointerException, because switching on a null String does.
    	boolean isSuccess = false ;
    	switch (i) {
		case "0":
			isSuccess = true ;
			break;
		case "-1":
			commonToast(context, "发送失败");
			break ;
        case "-2":
			commonToast(context, "提交数据错误");
			break ;
		case "-3":
			commonToast(context, "用户不存在");
			break ;
		case "-4":
			commonToast(context, "密码不匹配");
			break ;
        case "-5":
			//用户名已经存在
			commonToast(context, "用户信息已存在");
			break ;
		default:
			break;
		}
    	return isSuccess ;
    }
    
    /**
     * The context must be an Activity, or the cast throws ClassCastException. runOnUiThread lets
     * this be called from a network callback thread while the toast is still shown on the UI
     * thread.
     */
    public static void commonToast (Context context,String txt) {
        ((Activity)context).runOnUiThread(new ToastRunnable(context,txt));
    }
}
