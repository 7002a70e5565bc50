/*
 * Singleton that keeps the server's version, ads and recommended-app data in memory, caching the
 * XML files and their images in the external "yzgkj_cache" folder. Construction trims cached
 * images and loads the cached ads and recommended XML synchronously, falling back to a bundled
 * recommended asset. It then starts a thread that downloads fresh copies. Each download runs
 * saveStreamToFile, then parseDataFromFile, which picks a pull parser by file name. The update
 * methods then record tags in SharedPreferences, make sure images are cached and store the result
 * in a field. Local loads take images from cache or assets; web loads download missing ones.
 */
package com.mivalix.yzgkj.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import com.mivalix.yzgkj.network.HomeAd.Ads;
import com.mivalix.yzgkj.network.RecommendedApp.RecommendedApps;
import com.mivalix.yzgkj.util.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Downloader {
	
	/** downloader instance.*/
	private static Downloader sInstance = null;
	/** Application context.*/
	private Context mContext;
	/** cache folder used to save downloader data.*/
	private File mCache;
	/** instance used to store serval attributes.*/
	private SharedPreferences mSetting;
	/** the latest app version found on the server.*/
	private AppVersion mVersion;
	/** the content of ads. */
	private Ads mAds;
	/** the recommended apps. */
	private RecommendedApps mApps;
	
	/**
	 * @param context application context.
	 * @return downloader instance.
	 */
	public static Downloader getInstance(Context context) {
		// The context from the first call is kept for the life of the instance; later contexts are
		// ignored.
		if (sInstance == null) 
		{
			sInstance = new Downloader(context);
		}		
		return sInstance;
	}
	
	/**
	 * @param context application context.
	 * @constructor.
	 */
	private Downloader(Context context) {
		mContext = context;
		// This is the same folder AppErrorHandler writes crash files into.
		mCache = new File(Environment.getExternalStorageDirectory(), "yzgkj_cache");
		
		if (!mCache.exists())
		{
			mCache.mkdirs();
		}
		else if(mCache.exists())//限制缓存图片最大文件
		{
			// Only the cached images count and go; the xml files, the downloaded APK and the crash
			// logs stay.
			String[] tempList = mCache.list(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					return name.endsWith(".png") || name.endsWith(".jpg");
				}
			});
			// With more than two cached images, every image is deleted, not just the extra ones:
			// three images all go, two stay.
			if(tempList.length > 2)
			{
				for (int i = 0; i < tempList.length; i++)
				{
					File temp = new File(mCache + "/" + tempList[i]);
					temp.delete();
				}
			}
		}
		// Mode 0 is private mode; these preferences hold the ads and recommended tags, the ad
		// index list and the new-version flags.
		mSetting = mContext.getSharedPreferences("share_pref_name", 0);
		// The ads and the recommended apps: the cached copies at once, then the server's in the
		// background.
		getXmlFileFromLocal(Config.APP_ADS, mContext);
		getXmlFileFromLocal(Config.APP_RECOMMENDED, mContext);
		// getXmlFileFromWeb is synchronized, so any other caller waits until each fetch in this
		// thread finishes.
		new Thread(new Runnable() {
			@Override
			public void run() {
				getXmlFileFromWeb(Config.APP_ADS, mContext);
				getXmlFileFromWeb(Config.APP_RECOMMENDED, mContext);
			}
		}).start();
	}
	
	/**
	 * delete all the cached files.
	 */
	private void dispose() {
		File[] files = mCache.listFiles();
		for (File file : files)
		{
			file.delete();
		}
	}
	
	/**
	 * @param xml xml file with the wanted information.
	 * @param useChinese if the xml file uses GB2312 encoding instead of UTF-8.
	 * @return AppVersion instance with various information filled.
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private AppVersion loadAppVersionFromLocal(File xml, boolean useChinese) throws XmlPullParserException, IOException 
	{
		// Fields stay null when the file has no <apk> element; if there are several, the last one
		// wins.
		AppVersion version = new AppVersion();
		FileInputStream fis = new FileInputStream(xml);

		XmlPullParser parser = Xml.newPullParser();
		if (!useChinese)
		{
			parser.setInput(fis, "UTF-8");
		}
		else 
		{
			parser.setInput(fis, "GB2312");
		}
		
    	int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			switch (eventType)
			{
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("apk"))
					{	
						version.setPackageName(parser.getAttributeValue(null, "pkg"));
						String dlUrl = parser.getAttributeValue(null, "url");
						version.setDownloadUril(dlUrl);
						version.setAppVersionName(parser.getAttributeValue(null, "version"));
					}
					break;
				case XmlPullParser.END_TAG:
					break;
			}
			eventType = parser.next();
		}
		return version;
	}
	
	/**
	 * @param xml xml file with the wanted information.
	 * @param useChinese if the xml file uses GB2312 encoding instead of UTF-8.
	 * @return Ads instance with various information filled.
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private Ads loadAdsFromXml(File xml, boolean useChinese) throws XmlPullParserException, IOException 
	{
		// <ad> elements must sit inside <ads>, because the list is created only when <ads> starts.
		Ads ret = new Ads();
		ArrayList<HomeAd> ads = null;
		HomeAd ad = null;
		FileInputStream fis = new FileInputStream(xml);

		XmlPullParser parser = Xml.newPullParser();
		if (!useChinese)
		{
			parser.setInput(fis, "UTF-8");
		}
		else 
		{
			parser.setInput(fis, "GB2312");
		}
		
    	int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			switch (eventType)
			{
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("ads"))
					{
						// The tag is taken from the first attribute by position, whatever its
						// name.
						String tag = parser.getAttributeValue(0);
						ret.setTag(tag);
						ads = new ArrayList<HomeAd>();
					} 
					else if (parser.getName().equals("ad")) 
					{
						ad = new HomeAd();
						ad.setAdImage(parser.getAttributeValue(null, "img"));
						ad.setLink(parser.getAttributeValue(null, "url"));
						ad.setIndex(parser.getAttributeValue(null, "id"));
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals("ad"))
					{
						ads.add(ad);
					}
					break;
			}
	    	eventType = parser.next();
		}
		// With no <ads> element this sets a null list in place of the empty default.
		ret.setAds(ads);
		return ret;
	}
	
	/**
	 * @param xml xml file with the wanted information.
	 * @param useChinese if the xml file uses GB2312 encoding instead of UTF-8.
	 * @return RecommendedApp instance with various information filled.
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private RecommendedApps loadAppsFromXml(File xml, boolean useChinese) throws XmlPullParserException, IOException 
	{
		FileInputStream fis = new FileInputStream(xml);	
		return loadAppsFromInputStream(useChinese, fis);
	}

	/**
	 * @param useChinese
	 * @param fis
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private RecommendedApps loadAppsFromInputStream(boolean useChinese,
			InputStream fis) throws XmlPullParserException, IOException {
		RecommendedApps ret = new RecommendedApps();
		ArrayList<RecommendedApp> apps = null;
		RecommendedApp app = null;

		XmlPullParser parser = Xml.newPullParser();
		if (!useChinese)
		{
			parser.setInput(fis, "UTF-8");
		}
		else 
		{
			parser.setInput(fis, "GB2312");
		}
		
    	int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			switch (eventType)
			{
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("apps"))
					{
						// As with the ads, the first attribute of <apps> is the tag and <app>
						// entries must sit inside <apps>.
						String tag = parser.getAttributeValue(0);
						ret.setTag(tag);
						apps = new ArrayList<RecommendedApp>();
					} else if (parser.getName().equals("app")) 
					{
						app = new RecommendedApp();
						app.setDesc(parser.getAttributeValue(null, "desc"));
						app.setImageUrl(parser.getAttributeValue(null, "img"));
						app.setTitle(parser.getAttributeValue(null, "name"));
						app.setLinkUrl(parser.getAttributeValue(null, "url"));
						app.setPackageName(parser.getAttributeValue(null, "pkg"));
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals("app"))
					{
						apps.add(app);
					}
					break;
			}
	    	eventType = parser.next();
		}
		ret.setApps(apps);
		return ret;
	}

	/**
	 * download remote xml file proided by web server.
	 * @param xmlFileName name of xml file.
	 * @param context application context.
	 * One fetch at a time: a screen may ask for the file the constructor's thread is fetching.
	 */
	public synchronized void getXmlFileFromWeb(String xmlFileName, Context context)
	{
		// save xml file into cache folder if necessary 
		String path = Config.APP_SITE_ROOT + xmlFileName;
		// The download overwrites the cached copy before parsing, so a later local load sees the
		// newest file.
		File file = new File(mCache, xmlFileName);
		try
		{
			// load xml file from web server.
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only the connect time is limited, to three seconds; reads have no timeout set here.
			conn.setConnectTimeout(3000);
			conn.setRequestMethod("GET");
			// Any status other than 200 leaves both the cache and the in-memory data as they were.
			if (conn.getResponseCode() == 200)
			{
				InputStream is = conn.getInputStream();
				saveStreamToFile(file, is);
				is.close();
				// isIniting false makes the update methods download missing images from the
				// server.
				parseDataFromFile(xmlFileName, context, file, false);
			} 
		}
		catch (IOException e)
		{
			Log.e(Constant.TAG, "load from nw exception ", e);
		}
	}
	
	/**
	 * read contents from file saved in sdcard, falling back to the default recommendeds in assets.
	 * @param xmlFileName name of xml file.
	 * @param context application context.
	 */
	public void getXmlFileFromLocal(String xmlFileName, Context context)
	{
		File file = new File(mCache, xmlFileName);
		try {
			// isIniting true resolves images from cache or assets only. A missing cached file
			// throws FileNotFoundException and leads to the fallback.
			parseDataFromFile(xmlFileName, context, file, true);
		} catch (IOException e) {
			try {
				tryToLoadDefRecommends(xmlFileName);
			} catch (IOException e1) {
				Log.e(Constant.TAG, "load recommendeds from assets error");
			} catch (XmlPullParserException e1) {
				Log.e(Constant.TAG, "parse recommendeds from assets error");
			}
		}
	}
	
	/**
	 * @param xmlFileName
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	private void tryToLoadDefRecommends(String xmlFileName)
			throws IOException, XmlPullParserException {
		// The new Throwable makes the log record the calling stack.
		Log.d(Constant.TAG, "tryToLoadDefRecommends " + xmlFileName + " ", new Throwable());
		// Bundled defaults apply only to the recommended file, and only while no recommended tag
		// has ever been stored; they are parsed as GB2312.
		if (mSetting.getString("KEY_RECOMMENDED_APP_TAG", "").equals("") && 
				xmlFileName.equals(Config.APP_RECOMMENDED)) {
			InputStream defRecommendedAppsIS = mContext.getResources().getAssets().open(xmlFileName);
			RecommendedApps apps = loadAppsFromInputStream(true, defRecommendedAppsIS);
			updateRecommendedApps(apps, true);
		}
	}

	/**
	 * @param xmlFileName
	 * @param context
	 * @param file
	 * @throws IOException 
	 */
	private void parseDataFromFile(String xmlFileName, Context context,
			File file, boolean isIniting) throws IOException {
		try {
			if (xmlFileName.equals(Config.APP_VERSION)) {
				// Both flags are written to preferences before the parsed version becomes visible
				// through getVersion.
				AppVersion version = loadAppVersionFromLocal(file, false);
				boolean newVewrsion = AppVersion.isNewVersion(AppVersion.getCurAppVersion(context), version);
				boolean bigVersionDiff = AppVersion.isBigVersionDiff(AppVersion.getCurAppVersion(context), version);
				markAsFoundNewVersion(newVewrsion, bigVersionDiff);
				setVersion(version);
			} else if (xmlFileName.equals(Config.APP_ADS)) {
				Ads ads = loadAdsFromXml(file, false);
				updateAdsContent(ads, isIniting);
			} else if (xmlFileName.equals(Config.APP_RECOMMENDED)) {
				// The recommended XML is read as GB2312, while the version and ads files are read
				// as UTF-8.
				RecommendedApps apps = loadAppsFromXml(file, true);
				updateRecommendedApps(apps, isIniting);
			}
		} catch (XmlPullParserException e) {
			Log.e(Constant.TAG, "getLatestAppVersion ", e);
		}
	}

	/**
	 * @param apps
	 * @param isIniting 
	 */
	private void updateRecommendedApps(RecommendedApps apps, boolean isIniting) {
		String preTag = mSetting.getString("KEY_RECOMMENDED_APP_TAG", "");
		// With a null tag the parsed apps are dropped entirely and mApps keeps its previous value.
		if (apps.getTag() != null) {
			// Tags are compared as strings, so the stored tag only moves forward: "" is below any
			// non-empty tag, and "a2" replaces "a1". Note that "10" sorts below "9".
			if (preTag.compareTo(apps.getTag()) < 0) {
				Editor editor = mSetting.edit();
				editor.putString("KEY_RECOMMENDED_APP_TAG", apps.getTag());
				editor.commit();
			}
			// The returned Uris are ignored; these calls only make sure each image is in the
			// cache.
			for (RecommendedApp app : apps.getApps()) {
				if (isIniting) {
					getImageUri(app.getImageUrl());
				} else {
					fetchImageUri(app.getImageUrl());
				}
			}
			setRecommenedApps(apps);
		}
	}

	/**
	 * @param ads
	 */
	private void updateAdsContent(Ads ads, boolean isIniting) {
		
		String preTag = mSetting.getString("KEY_ADS_TAG", "");
		// The ads tag must be present, because compareTo throws on a null argument.
		if (preTag.compareTo(ads.getTag()) < 0) {
			Editor editor = mSetting.edit();
			editor.putString("KEY_ADS_TAG", ads.getTag());
			String indexs = "";
			for (HomeAd ad : ads.getAds()) {
				// Indexes are joined with a trailing "#": ids 1 and 2 give "1#2#".
				indexs += ad.getIndex() + "#";
			}
			editor.putString("KEY_ADS_INDEXS", indexs); //保存有用数据
			editor.commit();
		}
		
		// Images are cached and the ads are set whether or not the tag changed.
		for (HomeAd ad : ads.getAds()) {
			if (isIniting) {
				getImageUri(ad.getAdImage());
			} else {
				fetchImageUri(ad.getAdImage());
			}
		}
		setAds(ads);
	}

	/**
	 * @param isOutOfDated
	 * @param bigVersionDiff 
	 */
	private void markAsFoundNewVersion(boolean isOutOfDated, boolean bigVersionDiff) {
		// commit writes synchronously, so the flags are stored before setVersion runs.
		Editor editor = mSetting.edit();
		editor.putBoolean("KEY_NEW_APP_VERSION", isOutOfDated);
		editor.putBoolean("KEY_BIG_VERSION_DIFF", bigVersionDiff);
		editor.commit();
	}
	
	/**
	 * save data in inputstream into given file.
	 * @param file target file.
	 * @param is input stream.
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private void saveStreamToFile(File file, InputStream is) throws FileNotFoundException, IOException 
	{
		// A null stream writes nothing and creates no file.
		if (is != null)
		{
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = is.read(buffer)) != -1)
			{
				fos.write(buffer, 0, len);
			}
			fos.close();
		}
	}
	
	/**
	 * fetch image from web.
	 * @param name path of image file.
	 * @return path of local image file.
	 */
	private Uri fetchImageUri(String name)
	{
		String path = Config.APP_SITE_ROOT + name;
		
		// fetch image only if it isn't existed yet.
		File file = new File(mCache, name);
		Uri uri = null;
		// Names that resolve outside the cache folder, such as "../x.png", are refused with a null
		// result.
		if (!isInsideCache(file))
		{
			Log.e(Constant.TAG, "image path outside cache folder: " + name);
			return uri;
		}
		if (file.exists())
		{
			uri = Uri.fromFile(file);
		} 
		else 
		{
			try {
				URL url = new URL(path);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				// A non-200 status or an IOException yields null.
				if (conn.getResponseCode() == 200)
				{
					InputStream is = conn.getInputStream();
					saveStreamToFile(file, is);
					is.close();
					return Uri.fromFile(file);
				}
			} catch (IOException e) {
				Log.e(Constant.TAG, "fetch file from web fail.");
			}
		}
			
		return uri;
	}
	
	/**
	 * @param name path of local file.
	 * @return Uri object of given file.
	 */
	public Uri getImageUri(String name)
	{
		String path = Config.APP_SITE_ROOT + name;
		File file = new File(mCache, name);
		Uri uri = null;
		if (!isInsideCache(file))
		{
			Log.e(Constant.TAG, "image path outside cache folder: " + name);
			return uri;
		}
		if (file.exists()) 
		{
			uri = Uri.fromFile(file);
		} 
		else
		{
			InputStream streamFromAsset = null;
			try {
				// The asset with the same relative name fills a missing cache file; if it is
				// absent, the stream stays null.
				streamFromAsset = mContext.getAssets().open(name);
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				saveStreamToFile(file, streamFromAsset);
				return Uri.fromFile(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
			
		return uri;
	}

	/**
	 * @param file file to check.
	 * @return true if the file lies within the cache folder.
	 */
	private boolean isInsideCache(File file)
	{
		try {
			// The appended separator keeps a sibling such as "yzgkj_cache2" from matching.
			// Canonical paths resolve ".." and links, so "a/../../b.png" fails the check.
			String base = mCache.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			// A path that cannot be resolved is treated as outside the cache.
			return false;
		}
	}

	public RecommendedApps getRecommenedApps() {
		return mApps;
	}

	public void setRecommenedApps(RecommendedApps mApps) {
		this.mApps = mApps;
	}

	public Ads getAds() {
		return mAds;
	}

	private void setAds(Ads mAds) {
		this.mAds = mAds;
	}

	public AppVersion getVersion() {
		return mVersion;
	}

	public void setVersion(AppVersion mVersion) {
		this.mVersion = mVersion;
	}

	/**
	 * Returns "" until the version has been parsed, which happens only when APP_VERSION goes
	 * through parseDataFromFile.
	 */
	public static String getDownloadUriStr(Context context) {
		Downloader dl = Downloader.getInstance(context);
		AppVersion version = dl.getVersion();
		return version != null ? version.getDownloadUril(context) : "";
	}

	public static String getDownloadUriStr(Context context, String market_channel) {
		Downloader dl = Downloader.getInstance(context);
		AppVersion version = dl.getVersion();
		return version != null ? version.getDownloadUril(context, market_channel) : "";
	}

}
