/*
 * Runnable queued by HttpManager that posts a map of form parameters with a new HttpClient on a
 * pool thread. The reply text goes to the callback, which for the JSON variants is one of the
 * response parsers. An HttpException becomes NET_ERROR_LINK_CODE.
 */
package api;

import java.util.Map;

import api.HttpClient.Callback;
import api.HttpClient.HttpException;

class PostMapTask implements Runnable {
	final HttpManager manager;
	final String url;
	final Map params;
	final Callback callback;

	PostMapTask(HttpManager manager, String url, Map params, Callback callback) {
		this.manager = manager;
		this.url = url;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			String result = new HttpClient().doPostCallWithMap(url, params);

			if (this.callback != null) {
				this.callback.onCallBack(result);
			}
		} catch (HttpException e) {
			e.printStackTrace();

			if (this.callback != null) {
				this.callback.onError(HttpClient.NET_ERROR_LINK_CODE, "");
			}
		}
	}
}
