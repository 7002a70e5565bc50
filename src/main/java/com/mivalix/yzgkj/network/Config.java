/*
 * Compile-time constants for the network code: the server root that Downloader prefixes to the XML
 * names and image paths, the names of the version, ads and recommended-app XML files, channel
 * codes that AppVersion uses in download URLs, and key values.
 */
package com.mivalix.yzgkj.network;

public class Config {
	public static final boolean RELEASE_VERSION = false;
	/**
	 * The trailing slash is needed because file names are appended directly.
	 */
	public static final String APP_SITE_ROOT = "http://www.app-site.example/";
	public static final String APP_VERSION = "yzgkj_app_version.xml";
	public static final String APP_ADS = "yzgkj_ads.xml";
	public static final String APP_RECOMMENDED = "yzgkj_recommended.xml";
	
	// set up distribute channel for analyse
	public static final String DISTRIBUTE_CHANNEL = "qhdfx1";
	//360CPA
	public static final String CHANNEL_360 = "360";
	//QQKJ
	public static final String CHANNEL_QQKJ = "qqkj";
	//BD91
	public static final String CHANNEL_BD91 = "bd91";
	//PYQ
	public static final String CHANNEL_PYQ = "pyq";
	//WB
	public static final String CHANNEL_WB = "wb";
	//YYB
	public static final String CHANNEL_YYB = "yyb";
	
	//TA key
	public static final String TA_KEY = "YOUR_TA_KEY";
    public static final String DB_KEY = "YOUR_DB_KEY";
}
