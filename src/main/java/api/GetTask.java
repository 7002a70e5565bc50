/*
 * Runnable queued by HttpManager.doGet that performs a GET with a new HttpClient on a pool thread.
 * It gives the body text to the callback, or NET_ERROR_LINK_CODE if HttpException is thrown.
 */
package api;

import api.HttpClient.Callback;
import api.HttpClient.HttpException;

class GetTask implements Runnable {

	final HttpManager manager;

	final String url;
	final Callback callback;

	GetTask(HttpManager manager, String url, Callback callback) {
		this.manager = manager;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			String result = new HttpClient().doGetCall(url);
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
