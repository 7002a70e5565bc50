/*
 * Bundles the inputs for a share action and fills text templates. ShareParamObject holds the share
 * text, an image file path, a string-to-string extras map, a medal sub-type and a download link.
 * The static helpers replace fixed "@" placeholders in a template with the caller's values.
 */
package com.mivalix.yzgkj.network;

import java.util.HashMap;

public class ShareHelper {
	public ShareHelper() {
	}

	/**
	 * These channel codes are instance fields with neither static nor final, so reading them needs
	 * a ShareHelper object, and any holder can change them.
	 */
	String CHANNEL_WEIBO = "wb";
//Weibo
	String CHANNEL_TECENET = "qq";
//TENCENT
	String CHNNEL_WEIXIN = "wx";
//WEIXIN

	public static class ShareParamObject {
		private String mShareText = "";
		private String mShareImageFilePath = "";
// file path
		private HashMap<String, String> mExtras = null;
		private String mSubTypeForMedalShare = "";

		public ShareParamObject(String text, String filePath) {
			// The extras map is created here, so putExtra and getExtra never see a null map;
			// getExtra returns null for a key that was never put.
			mExtras = new HashMap<String, String>();
			setShareText(text);
			setShareImageFilePath(filePath);
		}

		public String getShareText() {
			return mShareText;
		}

		public void setShareText(String mShareText) {
			this.mShareText = mShareText;
		}

		public String getShareImageFilePath() {
			return mShareImageFilePath;
		}

		public void setShareImageFilePath(String mShareImageFilePath) {
			this.mShareImageFilePath = mShareImageFilePath;
		}

		public String getExtra(String key) {
			return mExtras.get(key);
		}

		public void putExtra(String key, String value) {
			mExtras.put(key, value);
		}

		public String getSubTypeForMedalShare() {
			return mSubTypeForMedalShare;
		}

		public void setSubTypeForMedalShare(String mSubTypeForMedalShare) {
			this.mSubTypeForMedalShare = mSubTypeForMedalShare;
		}

// attribute that stores app download link
		private String mDownloadLink = "";

		public String getDownloadLink() {
			return mDownloadLink;
		}

		public void setDownloadLink(String mDownloadLink) {
			this.mDownloadLink = mDownloadLink;
		}

	}

	public static final String TYPE_MEDAL = "TYPE_MEDAL";
	public static final String TYPE_CUP = "TYPE_CUP";
	public static final String Type_MEDAL_CUP = "Type_MEDAL_CUP";

	public static final String SHARE_MEDAL = "share_medal.png";
	public static final String SHARE_QUESTION = "share_question.png";
	public static final String SHARE_GATE = "share_gate.png";

	public static final String KEY_TOTAL = "key_total";
	public static final String KEY_CORRECT = "key_correct";
	public static final String KEY_CHAPTER_NAME = "key_chapter_name";
	public static final String KEY_DOWNLOAD_LINK = "key_download_link";
	public static final String KEY_GATE_RATING = "key_gate_rating";

	public static String customize(String source, String chapter, String dlink) {
		// Each replace substitutes every occurrence of its placeholder, and a null chapter or
		// dlink makes String.replace throw NullPointerException.
		return source.replace("@subsession_name", chapter).replace("@download_link", dlink);
	}

	public static String customizeNum(String source, String total, String correct) {
		// total and correct are already Strings, so String.valueOf passes them through unchanged
		// except that null becomes the text "null"; "@total_right/@total_num" with total "10" and
		// correct "7" gives "7/10".
		String result = source.replace("@total_num", String.valueOf(total));
		result = result.replace("@total_right", String.valueOf(correct));
		return result;
	}

}
