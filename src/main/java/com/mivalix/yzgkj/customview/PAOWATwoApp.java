/*
 * Application subclass holding one static, process-wide map of String keys to Long values.
 */
package com.mivalix.yzgkj.customview;

import android.app.Application;

import java.util.Map;

public class PAOWATwoApp extends Application {
	public static Map<String, Long> map;
}
