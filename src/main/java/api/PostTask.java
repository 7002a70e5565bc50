/*
 * Runnable behind HttpManager.doPost(url, callback) that sends a POST with only the URL through a
 * new HttpClient on a pool thread. It returns the reply text, or NET_ERROR_LINK_CODE on
 * HttpException.
 */
package api;

import api.HttpClient.Callback;
import api.HttpClient.HttpException;

class PostTask implements Runnable {

	final HttpManager manager;
	final String url;
	final Callback callback;

	PostTask(HttpManager manager, String url, Callback callback) {
		this.manager = manager;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			String result = new HttpClient().doPostCall(url);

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
