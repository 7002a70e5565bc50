/*
 * Acts as the process-wide entry point for network calls. Each request method wraps its arguments
 * in a task and submits it to one shared pool of ten threads, so it returns at once and callbacks
 * run later on a pool thread. The JSONObject variants serialise the body into a single
 * "dataSource" form field and wrap the caller's callback in a parser that checks "status". Two
 * static helpers query the active network through ConnectivityManager.
 */
package api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import api.HttpClient.Callback;
import api.HttpClient.HttpException;

public class HttpManager {

	private static HttpManager instance;
	/**
	 * At most ten requests run at once; further submissions wait in the executor's queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(10);

	private HttpManager() {
	}

	/**
	 * Creates the single instance on the first call; the executor is created along with it.
	 */
	public static HttpManager getInstance() {
		if (instance == null) {
			instance = new HttpManager();
		}
		return instance;
	}

	/**
	 * get请求方式
	 * 
	 * @param url
	 * @param callback
	 */
	public void doGet(String url, Callback<String> callback) throws HttpException {
		executor.submit(new GetTask(this, url, callback));
	}

	/**
	 * get请求方式(以文件流方式返回)
	 * 
	 * @param url
	 * @param callback
	 */
	public void doGetForStream(String url, Callback<InputStream> callback) {
		executor.submit(new GetStreamTask(this, url, callback));
	}

	/**
	 * post请求方式
	 * 
	 * @param url
	 * @param callback
	 */
	public void doPost(String url, Callback<String> callback) {
		executor.submit(new PostTask(this, url, callback));
	}

	/**
	 * post请求方式
	 * 
	 * @param url
	 * @param map
	 * @param callback
	 */
	public void doPost(String url, Map<String, String> map, Callback<String> callback) {
		executor.submit(new PostMapTask(this, url, map, callback));
	}

	/**
	 * post请求方式
	 * 
	 * @param url
	 * @param object
	 * @param callback
	 */
	public void doPost(String url, JSONObject object, Callback<JSONObject> callback) {

		// Example: a body {"account":"x"} is sent as one field, dataSource={"account":"x"}, and
		// the reply is then parsed into a JSONObject by ObjectResponseCallback.
		Map<String, String> map = new HashMap<String, String>();
		map.put("dataSource", object.toString());
		doPost(url, map, new ObjectResponseCallback(this, callback));

	}

	/**
	 * post请求方式(返回data字段的JSONArray)
	 * 
	 * @param url
	 * @param object
	 * @param callback
	 */
	public void doPostForArray(String url, JSONObject object, final Callback<JSONArray> callback) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("dataSource", object.toString());
		// Uses the same form encoding as doPost, but the reply is reduced to its "data" JSONArray.
		doPost(url, map, new ArrayResponseCallback(this, callback));

	}

	/**
	 * post请求方式
	 * 
	 * @param url
	 * @param object
	 * @param callback
	 */
	public void doPost2(String url, JSONObject object, Callback<JSONObject> callback) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("dataSource", object.toString());
		doPost(url, map, new ObjectResponseLogCallback(this, callback));

	}

	// 获取当前网络信息
	public static NetworkInfo getActiveNetworkInfo(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns null both when the service is unavailable and when no network is active.
		if (cm == null)
			return null;
		return cm.getActiveNetworkInfo();
	}

	/**
	 * 检测网络是否连接成功
	 * 
	 * @param context
	 * @throws NetException
	 */
	public static void checkNetWork(Context context) throws NetException {
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connManager == null) {
			throw new NetException(1);
		}

		// Only a null active network counts as offline; both offline cases throw NetException with
		// code 1.
		NetworkInfo network = connManager.getActiveNetworkInfo();

		if (network == null) {
			throw new NetException(1);
		}
	}
}
