/*
 * Runs blocking OkHttp calls: a GET that returns the body text or its byte stream, and a POST with
 * an optional form. Each HttpClient makes its OkHttpClient, with a Stetho network interceptor, on
 * the first call of any method and then reuses it. Every failure becomes an HttpException: an
 * empty url, an I/O error, a non-2xx status or an unreadable body. Callers therefore catch one
 * type. Because execute() blocks until the reply arrives, these methods belong on a worker thread,
 * not on Android's main thread.
 */
package api;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.FormEncodingBuilder;
import com.facebook.stetho.okhttp.StethoInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class HttpClient {
	public static final String NET_SUCCESS = "0";
	public static final String NET_ERROR_PARAM = "1";
	public static final String NET_ERROR_SERVER = "2";
	public static final String NET_NULL_DATA = "3";
	public static final String NET_TOKEN_FAIL = "4";
	
	public static final String NET_ERROR_PARSEJSON = "99998";
	public static final String NET_ERROR_RETURN = "99997";
	public static final String NET_ERROR_LINK_CODE = "99999";
	
	public static interface Callback<T> {
		public void onCallBack(T response);
		public void onError(String status, String message);
	}
	
	private OkHttpClient client;

    /*
     * 网络访问异常
     */
    public class HttpException extends Exception {
        /**
         * HttpException is an inner class, so it can only be built through an HttpClient instance,
         * as the methods here do with their implicit this.
         */
        public HttpException() {
        }

        public HttpException(String message) {
            super(message);
        }
    }
	
	public String doGetCall(String url) throws HttpException{
        if (url == null || url.length() < 1) {
            throw new HttpException("网络访问异常:url不能为空");
        }
		if(client == null){
			client = new OkHttpClient();
            client.networkInterceptors().add(new StethoInterceptor());
		}
		
		Request request = new Request.Builder()
				.url(url)
				.build();
		
		Response response = null;
		try {
			response = client.newCall(request).execute();
		} catch (IOException e) {
            throw new HttpException("网络访问异常: Unexpected code " + response);
		}

        // isSuccessful holds only for status 200 to 299, so a 404 or 500 reply becomes an
        // HttpException instead of a body.
        if (!response.isSuccessful()) {
            throw new HttpException("网络访问异常: Unexpected code " + response);
        }

        String result = null;
        try {
             // string() reads the whole body into memory and closes it, so the connection is
             // released before the method returns.
             result = response.body().string();
        } catch (IOException e) {
            throw new HttpException("网络访问异常: Unexpected code " + response);
        }

        return result;
	}

    public InputStream doGetCallForStream(String url) throws HttpException{
        if (url == null || url.length() < 1) {
            throw new HttpException("网络访问异常:url不能为空");
        }
        if(client == null){
            client = new OkHttpClient();
            client.networkInterceptors().add(new StethoInterceptor());
        }

        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = null;
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            throw new HttpException("网络访问异常: Unexpected code " + response);
        }

        if (!response.isSuccessful()) {
            throw new HttpException("网络访问异常: Unexpected code " + response);
        }

        InputStream result = null;
        try {
            // The stream is returned still open: the caller reads it and must close it to release
            // the connection.
            result = response.body().byteStream();
        } catch (IOException e) {
            throw new HttpException("网络访问异常: Unexpected code " + response);
        }

        return result;
    }

    public String doPostCall(String url) throws HttpException{
		// A null map takes the empty-body branch of doPostCallWithMap.
		return doPostCallWithMap(url, null);
	}
	
	public String doPostCallWithMap(String url, Map<String, String> params)  throws HttpException{
        if (url == null || url.length() < 1) {
            throw new HttpException("网络访问异常: url不能为空");
        }
		if(client == null){
			client = new OkHttpClient();
            client.networkInterceptors().add(new StethoInterceptor());
		}
		
		Request request = null;
		// Only a non-empty map is form-encoded; a null or empty map sends a zero-length body,
		// since OkHttp's post() needs a body object.
		if(params != null && !params.isEmpty()){
			FormEncodingBuilder builder = new FormEncodingBuilder();
			for(Map.Entry<String, String> entry : params.entrySet()){
				// Fields go out in the map's iteration order, which for a HashMap is not the
				// insertion order.
				builder.add(entry.getKey(), entry.getValue());
			}

			request = new Request.Builder()
					.url(url)
					.post(builder.build())
					.build();
		}else{
			request = new Request.Builder()
					.url(url)
					.post(RequestBody.create(null, new byte[0]))
					.build();			
		}

        Response response = null;
		try {
			response = client.newCall(request).execute();
		} catch (IOException e) {
            throw new HttpException("网络访问异常: Unexpected code " + response);
		}

        if (!response.isSuccessful()) {
            throw new HttpException("网络访问异常: Unexpected code " + response);

        }

        String result = null;
        try {
            result = response.body().string();
        } catch (IOException e) {
            throw new HttpException("网络访问异常: Unexpected code " + response);

        }

        return result;
	}
}
