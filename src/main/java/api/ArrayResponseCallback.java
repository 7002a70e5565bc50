/*
 * Turns the raw text reply of a POST into the "data" array for the caller. A null or empty reply
 * gives NET_ERROR_RETURN. A "status" other than NET_SUCCESS is passed to onError together with the
 * full text, and text that fails to parse gives NET_ERROR_PARSEJSON. Transport errors pass
 * straight through.
 */
package api;

import org.json.JSONException;
import org.json.JSONObject;

import api.HttpClient.Callback;

class ArrayResponseCallback implements Callback<String> {
	final HttpManager manager;
	final Callback callback;

	ArrayResponseCallback(HttpManager manager, Callback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onCallBack(String result) {
		if (result != null && result.length() > 0) {

			try {
				JSONObject object = new JSONObject(result);
				// getString throws when "status" is missing, so that case also ends in the
				// parse-error branch.
				String status = object.getString("status");
				if (status.equals(HttpClient.NET_SUCCESS)) {
					if (this.callback != null) {
						this.callback.onCallBack(new JSONObject(result).getJSONArray("data"));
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
