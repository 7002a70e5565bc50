/*
 * Runnable that HttpManager queues on its pool to fetch a URL as an InputStream with a new
 * HttpClient. It hands the stream to the callback, or reports NET_ERROR_LINK_CODE when the request
 * throws HttpException.
 */
package api;

import java.io.InputStream;

import api.HttpClient.Callback;
import api.HttpClient.HttpException;

class GetStreamTask implements Runnable {
	final HttpManager manager;
	final String url;
	final Callback callback;

	GetStreamTask(HttpManager manager, String url, Callback callback) {
		this.manager = manager;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			InputStream result = new HttpClient().doGetCallForStream(url);

			if (this.callback != null) {
				this.callback.onCallBack(result);
			}
		} catch (HttpException e) {
			e.printStackTrace();

			this.callback.onError(HttpClient.NET_ERROR_LINK_CODE, "");
		}
	}
}
