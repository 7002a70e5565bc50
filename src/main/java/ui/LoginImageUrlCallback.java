/*
 * First step of loading the login image. It takes the first record of the reply, reads its
 * imageUrl, prefixes NetUrls.NET_YZGKJ and requests the image bytes, which
 * LoginImageBitmapCallback then decodes. Parse and request failures are only printed, so no image
 * is shown.
 */
package ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.CourseApi;
import api.HttpClient;
import api.NetException;
import api.NetUrls;

class LoginImageUrlCallback implements HttpClient.Callback<JSONArray> {
    final BackgroundThread parent;

    LoginImageUrlCallback(BackgroundThread parent) {
        this.parent = parent;
    }

    @Override
    public void onCallBack(JSONArray imageArray) {
        try {
            JSONObject imageObject = imageArray.getJSONObject(0);
            // getJSONObject throws on an empty array or on an element that is not an object, and
            // that case goes to the catch below.
            if (imageObject != null) {
                String imageUrl = imageObject.getString("imageUrl");
                CourseApi.getLoginImage(NetUrls.NET_YZGKJ + imageUrl, new LoginImageBitmapCallback(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMessage, String result) {

    }
}
