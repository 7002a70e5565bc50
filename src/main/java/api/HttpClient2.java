package api;

import com.d.a.af;
import com.d.a.ai;
import com.d.a.ao;
import com.d.a.x;
import com.facebook.stetho.okhttp.StethoInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class HttpClient2 {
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
	
	private af client;

    /*
     * 网络访问异常
     */
    public class HttpException extends Exception {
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
			client = new af();
            client.networkInterceptors().add(new StethoInterceptor());
		}
		
		ai request = new ai.a_2()
				.url(url)
				.build();
		
		ao response = null;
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

    public InputStream doGetCallForStream(String url) throws HttpException{
        if (url == null || url.length() < 1) {
            throw new HttpException("网络访问异常:url不能为空");
        }
        if(client == null){
            client = new af();
            client.networkInterceptors().add(new StethoInterceptor());
        }

        ai request = new ai.a_2()
                .url(url)
                .build();

        ao response = null;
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
            result = response.body().byteStream();
        } catch (IOException e) {
            throw new HttpException("网络访问异常: Unexpected code " + response);
        }

        return result;
    }

    public String doPostCall(String url) throws HttpException{
		return doPostCallWithMap(url, null);
	}
	
	public String doPostCallWithMap(String url, Map<String, String> params)  throws HttpException{
        if (url == null || url.length() < 1) {
            throw new HttpException("网络访问异常: url不能为空");
        }
		if(client == null){
			client = new af();
            client.networkInterceptors().add(new StethoInterceptor());
		}
		
		ai request = null;
		if(params != null && !params.isEmpty()){
			x builder = new x();
			for(Map.Entry<String, String> entry : params.entrySet()){
				builder.add(entry.getKey(), entry.getValue());
			}

			request = new ai.a_2()
					.url(url)
					.post(builder.build())
					.build();
		}else{
			request = new ai.a_2()
					.url(url)
					.build();			
		}

        ao response = null;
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
