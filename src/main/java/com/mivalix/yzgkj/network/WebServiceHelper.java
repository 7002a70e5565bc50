/*
 * Reports app data to a SOAP web service through ksoap2 and tells the caller whether the server
 * accepted it. Each of the three static methods wraps its fields in an inner SoapObject passed as
 * "arg0", then sends a SOAP 1.0 envelope to URL. It then reads the "resultFlag" property of the
 * reply's first child. The calls block on network I/O and share no state, and any exception is
 * logged and yields false.
 */
package com.mivalix.yzgkj.network;

import android.content.Context;
import android.util.Log;

import com.mivalix.yzgkj.util.Constant;
import com.mivalix.yzgkj.util.UserInfoUtil;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceHelper {
	public static final String NAME_SPACE = "http://service.accounting.app.example/";
	public static final String URL = "http://app.example/ws/appAccounting";

	public static final String METHOD_NAME_NPS = "createAppNpsGrade";
	public static final String METHOD_NAME_USER_ACTIVE = "createAppUserActive";
	public static final String METHOD_NAME_FEEDBACK = "createAppTickDescription";

	public static boolean submtiNpsToServer(Context ctx, int nps) {
		boolean flag = false;
		// request names the remote operation and carries obj as its single argument "arg0"; obj
		// holds the named fields the server reads.
		SoapObject request = new SoapObject(NAME_SPACE, METHOD_NAME_NPS);
// Specify name of arguments
		SoapObject obj = new SoapObject(NAME_SPACE, METHOD_NAME_NPS);
		obj.addProperty("appGrade", nps);
		obj.addProperty("appVersion", UserInfoUtil.getAppVersionName(ctx));
		obj.addProperty("mobile", UserInfoUtil.getCurrentUserPhoneNum(ctx));
		request.addProperty("arg0", obj);

		HttpTransportSE transport = new HttpTransportSE(URL);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);

		envelope.bodyOut = request;
		envelope.setOutputSoapObject(request);
		try {
			// call sends the envelope synchronously with a null SOAP action and puts the reply
			// into envelope.bodyIn.
			transport.call(null, envelope);
			obj = (SoapObject) envelope.bodyIn;
			SoapObject result = (SoapObject) obj.getProperty(0);
			// Only an exact, case-sensitive "true" counts as success; a reply of another shape
			// throws into the catch and leaves flag false.
			flag = result.getProperty("resultFlag").toString().equals("true");
		} catch (Exception e) {
			Log.d(Constant.TAG, "transport error.");
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Uses the same request and reply handling as the NPS call, with two counts in place of the
	 * grade.
	 */
	public static boolean submitUserActiveToServer(Context ctx, int active, int submit) {
		boolean flag = false;
		SoapObject request = new SoapObject(NAME_SPACE, METHOD_NAME_USER_ACTIVE);
		SoapObject obj = new SoapObject(NAME_SPACE, METHOD_NAME_USER_ACTIVE);
		obj.addProperty("activeTimes", active);
		obj.addProperty("mobile", UserInfoUtil.getCurrentUserPhoneNum(ctx));
		// The server receives submit plus one, so a count of 0 is sent as workTimes 1.
		obj.addProperty("workTimes", submit + 1);
		request.addProperty("arg0", obj);

		HttpTransportSE transport = new HttpTransportSE(URL);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);

		envelope.bodyOut = request;
		envelope.setOutputSoapObject(request);
		try {
			transport.call(null, envelope);
			obj = (SoapObject) envelope.bodyIn;
			SoapObject result = (SoapObject) obj.getProperty(0);
			flag = result.getProperty("resultFlag").toString().equals("true");
		} catch (Exception e) {
			Log.d(Constant.TAG, "transport error.");
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Same envelope and result handling as above; only the fields placed in obj differ.
	 */
	public static boolean submitFeedbackToServer(Context ctx, String content) {
		boolean flag = false;
		SoapObject request = new SoapObject(NAME_SPACE, METHOD_NAME_FEEDBACK);
// Specify name of args
		SoapObject obj = new SoapObject(NAME_SPACE, METHOD_NAME_FEEDBACK);
		obj.addProperty("appVersion", UserInfoUtil.getAppVersionName(ctx));
		obj.addProperty("hardCondition", UserInfoUtil.getSoftwareInfo());
		obj.addProperty("mobile", UserInfoUtil.getCurrentUserPhoneNum(ctx));
		obj.addProperty("networkCondition", UserInfoUtil.getNetworkInfo(ctx));
		// content is sent as given, and the other four fields come from UserInfoUtil.
		obj.addProperty("tickDescription", content);
		request.addProperty("arg0", obj);

		HttpTransportSE transport = new HttpTransportSE(URL);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);

		envelope.bodyOut = request;
		envelope.setOutputSoapObject(request);
		try {
			transport.call(null, envelope);
			obj = (SoapObject) envelope.bodyIn;
			SoapObject result = (SoapObject) obj.getProperty(0);
			flag = result.getProperty("resultFlag").toString().equals("true");
		} catch (Exception e) {
			Log.d(Constant.TAG, "transport error.");
			e.printStackTrace();
		}
		return flag;
	}

}
