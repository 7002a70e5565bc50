/*
 * Converts the raw text reply of a POST into a JSONObject for the caller's callback. A null or
 * empty reply reports NET_ERROR_RETURN, and a "status" other than NET_SUCCESS reports that status
 * with the full text. Text that cannot be parsed, or that has no "status", reports
 * NET_ERROR_PARSEJSON.
 */
package api;

import org.json.JSONException;
import org.json.JSONObject;

import api.HttpClient.Callback;

class ObjectResponseCallback implements Callback<String> {
	final HttpManager manager;
	final Callback callback;

	ObjectResponseCallback(HttpManager manager, Callback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onCallBack(String result) {
		if (result != null && result.length() > 0) {

			try {
				JSONObject object = new JSONObject(result);
				String status = object.getString("status");
				if (status.equals(HttpClient.NET_SUCCESS)) {
					if (this.callback != null) {
						// The whole reply object is passed on, not just one field.
						this.callback.onCallBack(new JSONObject(result));
					}
				} else {
					if (this.callback != null) {
						this.callback.onError(status, result);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();

				if (this.callback != null) {
					this.callback.onError(HttpClient.NET_ERROR_PARSEJSON, "");
				}
			}
		} else {
			if (this.callback != null) {

				this.callback.onError(HttpClient.NET_ERROR_RETURN, "");
			}
		}
	}

	@Override
	public void onError(String errorCode, String msg) {
		if (this.callback != null) {
			this.callback.onError(errorCode, msg);
		}
	}
}
