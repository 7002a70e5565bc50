/*
 * Static helpers for the app's remote account and update services, with no shared state between
 * calls. Each account call builds a JSON object and sends its text as the single form field
 * dataSource in a UTF-8 URL-encoded POST, using a new DefaultHttpClient per call. It returns the
 * response body parsed as JSON only when the status is 200 and a body is present, and null
 * otherwise. Exceptions are printed, not thrown. The Context overloads read the stored phone_num
 * preference and delegate to the String versions. The update section fetches and parses a version
 * XML, downloads an APK to external storage and opens it with the package installer.
 */
package com.mivalix.yzgkj.net;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import com.mivalix.yzgkj.model.VersionInfo;
import com.mivalix.yzgkj.util.AppPreferences;
import api.CryptoUtil;
import com.mivalix.yzgkj.service.CourseManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class NetHelper {
	/**
	 * Asks the server to send a registration SMS, with objective "reg", for the given number and
	 * device id; it returns the parsed reply directly on 200, or null on any other status or on
	 * any caught exception.
	 */
	public static JSONObject sentMobilleNum(String mobileNum,String imei){
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		JSONObject obj = new JSONObject();
		try {
			obj.put("phoneNumber", mobileNum);
			obj.put("machineId", imei);
			obj.put("objective", "reg");
			obj.put("applyType", "1");
			obj.put("encrypt", "");
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost("http://api.example/app-war/appAccounting/sendSms.action");
			// The server receives the whole request as one JSON string under dataSource, not as
			// separate form fields; the other account calls use the same layout.
			params.add(new BasicNameValuePair("dataSource",obj.toString()));
			post.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			
			// A non-200 status or an empty body skips parsing and falls through to the null return
			// below.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				if (entity != null) {
					String result = EntityUtils.toString(entity, "UTF-8");
					JSONObject objs = new JSONObject(result);
					return objs;
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			e.getMessage().toString();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			e.getMessage().toString();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Registers the number with the password; the machineId sent is a fixed literal, not the
	 * device id that sentMobilleNum sends.
	 */
	public static JSONObject mobilleRegistration(String mobilleNum, String passWord){
		JSONObject ob = null;
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		JSONObject obj = new JSONObject();
		try {
			obj.put("phoneNumber", mobilleNum);
			obj.put("passWord", passWord);
			obj.put("applyType", "1");
			obj.put("machineId","201502081111");
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost("http://api.example/app-war/appAccounting/mobileRegister.action");
			params.add(new BasicNameValuePair("dataSource",obj.toString()));
			post.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				if (entity != null) {
					String result = EntityUtils.toString(entity, "UTF-8");
					ob = new JSONObject(result);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ob;
	}
	
	/**
	 * Logs in with number and password, sending the same fixed machineId as registration; on
	 * failure ob stays null.
	 */
	public static JSONObject mobilleNumLogin(Context context,String mobilleNum, String passWord){
		JSONObject ob = null;
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		JSONObject obj = new JSONObject();
		try {
			obj.put("phoneNumber", mobilleNum);
			obj.put("passWord", passWord);
			obj.put("applyType", "1");
			obj.put("machineId","201502081111");
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost("http://api.example/app-war/appAccounting/mobileLogin.action");
			params.add(new BasicNameValuePair("dataSource",obj.toString()));
			post.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				if (entity != null) {
					String result = EntityUtils.toString(entity, "UTF-8");
					ob = new JSONObject(result);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ob;
	}
	
	/**
	 * Requests a password-recovery SMS through the same SMS endpoint as sentMobilleNum, marked by
	 * objective "find". num arrives encrypted: the decrypted value is sent as phoneNumber and the
	 * original as encrypt. The final catch of Exception also absorbs failures from decrypt, so the
	 * method returns null instead of throwing.
	 */
	public static JSONObject findPassWordNum(String num){
		JSONObject ob = null;
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		JSONObject obj = new JSONObject();
		try {
			CryptoUtil util = new CryptoUtil();
			// decrypt runs before any network work, so if it fails no request is sent.
			obj.put("phoneNumber", util.decrypt(num));
			obj.put("machineId", "201502061234");
			obj.put("objective", "find");
			obj.put("applyType", "1");
			obj.put("encrypt", num);
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost("http://api.example/app-war/appAccounting/sendSms.action");
			params.add(new BasicNameValuePair("dataSource",obj.toString()));
			post.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				if (entity != null) {
					String result = EntityUtils.toString(entity, "UTF-8");
					ob = new JSONObject(result);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			e.getMessage().toString();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			e.getMessage().toString();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ob;
	}
	
	/**
	 * Sends a new password for the phone number; unlike the other account calls, it sends no
	 * machineId.
	 */
	public static JSONObject chagePassWord(String phoneNum,String pass){
		JSONObject ob = null;
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		JSONObject obj = new JSONObject();
		try {
			obj.put("phoneNumber", phoneNum);
			obj.put("passWord", pass);
			obj.put("applyType", "1");
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost("http://api.example/app-war/appAccounting/editPassWord.action");
			params.add(new BasicNameValuePair("dataSource",obj.toString()));
			post.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				if (entity != null) {
					String result = EntityUtils.toString(entity, "UTF-8");
					ob = new JSONObject(result);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ob;
	}

	/**
	 * Reads the stored phone number (empty string if unset) and takes dbState from the chapter
	 * score and subState from the given subsession, both via a new CourseManager, then delegates
	 * to the three-string overload below.
	 */
	public static JSONObject commitSubSessionStatus(Context context, int subsessionID){
		CourseManager courseManager = new CourseManager(context);
		return commitSubsessionStatus(AppPreferences.getInstance(context).getString("phone_num", ""), courseManager.getChapterScore(), courseManager.getAnimateSubSession(subsessionID));
	}


	/**
	 * Uploads learning progress for a mobile account: subState carries one subsession's state and
	 * dbState the chapter scores, both as strings the caller has already built.
	 */
	public static JSONObject commitSubsessionStatus(String account, String dbState, String subState){
		JSONObject ob = null;
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		JSONObject obj = new JSONObject();
		try {
			obj.put("account", account);
			obj.put("accountType", "mobile");
			obj.put("applyType", "1");
			obj.put("subState", subState);
			obj.put("dbState", dbState);
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost("http://api.example/app-war/appAccounting/businessData.action");
			params.add(new BasicNameValuePair("dataSource",obj.toString()));
			post.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				if (entity != null) {
					String result = EntityUtils.toString(entity, "UTF-8");
					ob = new JSONObject(result);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ob;
	}

	/**
	 * other param will be "" not null
	 */
	public static JSONObject appEvaluate(Context context, String grade){
		// Uses the stored phone number, or the empty string when none is saved, as the account.
		return appEvaluate(AppPreferences.getInstance(context).getString("phone_num", ""), "", grade);
	}

	/**
	 * One endpoint serves both ratings and feedback: appEvaluation holds the text and appGrade the
	 * grade, and the wrappers send an empty string for whichever they omit.
	 */
	public static JSONObject appEvaluate(String account, String desc, String grade){
		JSONObject ob = null;
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		JSONObject obj = new JSONObject();
		try {
			obj.put("account", account);
			obj.put("accountType", "mobile");
			obj.put("applyType", "1");
			obj.put("appEvaluation", desc);
			obj.put("appGrade", grade);
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost("http://api.example/app-war/appAccounting/evaluate.action");
			params.add(new BasicNameValuePair("dataSource",obj.toString()));
			post.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				if (entity != null) {
					String result = EntityUtils.toString(entity, "UTF-8");
					ob = new JSONObject(result);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ob;
	}

	/**
	 * grade will be "" not null
	 */
	public static JSONObject feedBack(Context context, String desc){
		return appEvaluate(AppPreferences.getInstance(context).getString("phone_num", ""), desc, "");
	}
	
	/*--------------------------------update -------------------------------------*/
	
	public static VersionInfo checkUpdate(){
		// Returns null when the request fails, the status is not 200, there is no body or parsing
		// throws; every exception is caught here.
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet("http://update.example/appOnlineVersion/yzgkj_app_version.xml");
		InputStream stream = null;
		VersionInfo info = null;
		try{
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			// Both conditions are checked together, so the body stream is opened only for a usable
			// response.
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK && entity != null){
				stream = entity.getContent();
				info = parseUpdateInfo(stream);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// Closes the stream on every path, including after a parse failure; stream stays null
			// when the response was never usable.
			if(stream != null){
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return info;
	}
	
	/**
	 * Scans the whole document and keeps the VersionInfo built from the last apk start tag; other
	 * tags are skipped. Attributes are read by position, so the version must be the first
	 * attribute and the url the second.
	 */
	private static VersionInfo parseUpdateInfo(InputStream stream) throws Exception{
		XmlPullParser parser = Xml.newPullParser(); //获取xml的解释器
        parser.setInput(stream, "UTF-8");
        int eventType = parser.getEventType();//获取事件类型
        VersionInfo info = null;
        while(eventType != XmlPullParser.END_DOCUMENT){
			switch(eventType){
			case XmlPullParser.START_TAG:
				// A new object is created for each apk tag, replacing any earlier one.
				if(parser.getName().equals("apk")){
					info = new VersionInfo();
					// If the first attribute has another name, the version name stays unset rather
					// than being searched for by name.
					if(parser.getAttributeName(0).equals("version")){
						info.setVersionName(parser.getAttributeValue(0));
					}
					if(parser.getAttributeName(1).equals("url")){
						info.setDownloadUrl(parser.getAttributeValue(1));
					}
				}
				break;
			}
			// Advances to the next event; the loop ends only at END_DOCUMENT.
			eventType = parser.next();
		}
        Log.i("XXXX", "升级信息为：" + info.toString());
		return info;
	}

	/**
	 * Saves the file at downloadUrl as yzgkj.apk in the external storage root, blocking the
	 * calling thread until the copy ends. Errors are printed and not reported to the caller.
	 */
	public static void downFile(Context context , String downloadUrl){
		File file = new File(Environment.getExternalStorageDirectory(),"yzgkj.apk");
		// Deletes any earlier copy first so the output never mixes old and new bytes.
		if(file.exists()){
			file.delete();
		}
		try{
			URL url = new URL(downloadUrl);
			URLConnection conn = url.openConnection();
			// The content length is only printed; the loop below reads until end of stream no
			// matter what this value is.
			int length  = conn.getContentLength();
			System.out.println("长度 :"+length);
			InputStream in = conn.getInputStream();
			// Copies in 1024-byte chunks and writes only the num bytes each read returned, so a
			// short last chunk is not padded.
			byte []arr = new byte[1024];
			OutputStream os = new FileOutputStream(file);
			int num = 0;
			while((num = in.read(arr)) != -1){
				os.write(arr,0,num);
			}
			os.close();
			in.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts a VIEW intent with the APK MIME type, so the system package installer opens the file
	 * at external storage /download/yzgkj.apk.
	 */
	public static void install(Context context){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/download","yzgkj.apk")),   
                "application/vnd.android.package-archive");  
		context.startActivity(intent);
	}

	/**
	 * Returns null when the connectivity service is not available or when no network is active.
	 */
	public static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(conn == null){
			return null;
		}
		return conn.getActiveNetworkInfo();
	}
}
