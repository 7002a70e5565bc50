/*
 * Static course and media requests through the HttpManager singleton. JSON posts join NET_YZGKJ,
 * NET_SLASH and an endpoint path, because NET_YZGKJ has no trailing slash. Stream downloads use
 * doGetForStream and do not call checkNetWork. A JSONException is reported through
 * callback.onError, and the request is still sent.
 */
package api;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseApi {
    /**
     * 0. 获取直播间信息
     */
    public static void getDircectRoomInfo (Context context, HttpClient.Callback<JSONArray> callback) throws NetException{
        HttpManager.checkNetWork(context);

        HttpManager httpManager = HttpManager.getInstance();

        JSONObject jsonParam = new JSONObject();
        try {
            // The body always asks for productId "1".
            jsonParam.put("productId", "1");
        } catch (JSONException e) {
            e.printStackTrace();

            if(callback != null){
                callback.onError(HttpClient.NET_ERROR_PARSEJSON, "");
            }
        }

        httpManager.doPostForArray(NetUrls.NET_YZGKJ + NetUrls.NET_SLASH + NetUrls.NET_GET_DIRECT_ROOM_INFO, jsonParam, callback);
    }

    public static void getTeacherImage (String id, HttpClient.Callback<InputStream> callback) throws NetException {


        HttpManager httpManager = HttpManager.getInstance();

        // id is appended to NET_YZGKJ with no slash added, so it must begin with "/" to form a
        // valid path, for example "/img/a.png".
        httpManager.doGetForStream(NetUrls.NET_YZGKJ + id, callback);
    }
    /**
     * This overload takes a full URL and passes it unchanged. The Context overload below instead
     * posts for the JSON list of login images.
     */
    public static void getLoginImage(String url,HttpClient.Callback<InputStream> callback)throws NetException{
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.doGetForStream(url, callback);
    }
    public static void getLoginImage(Context context,HttpClient.Callback<JSONArray> callback)throws NetException{
        HttpManager.checkNetWork(context);

        HttpManager httpManager = HttpManager.getInstance();

        JSONObject jsonParam = new JSONObject();
        try {
            // The fixed buttonNumber value selects which login advertisement the server returns.
            jsonParam.put("buttonNumber", "yzgkj-login-ad");

        } catch (JSONException e) {
            e.printStackTrace();

            if(callback != null){
                callback.onError(HttpClient.NET_ERROR_PARSEJSON, "");
            }
        }

        httpManager.doPostForArray(NetUrls.NET_YZGKJ + NetUrls.NET_SLASH + NetUrls.LOGIN_IMAGE, jsonParam, callback);
    }

}
