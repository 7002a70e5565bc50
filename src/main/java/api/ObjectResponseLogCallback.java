/*
 * Used by HttpManager.doPost2, it parses a POST reply in the same way as ObjectResponseCallback.
 * On a NET_SUCCESS status the full reply object goes to the caller, and other statuses arrive with
 * the raw text as the message. An empty reply gives NET_ERROR_RETURN and bad JSON gives
 * NET_ERROR_PARSEJSON.
 */
package api;

import org.json.JSONException;
import org.json.JSONObject;

import api.HttpClient.Callback;

class ObjectResponseLogCallback implements Callback<String> {
	final HttpManager manager;
	final Callback callback;

	ObjectResponseLogCallback(HttpManager manager, Callback callback) {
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
		// Transport errors from the task are forwarded with their code and message unchanged.
		if (this.callback != null) {
			this.callback.onError(errorCode, msg);
		}
	}
}
