/*
 * Plain holders for the recommended-apps list: each RecommendedApp keeps one entry's attributes,
 * filled through its setters, and RecommendedApps collects the entries in order under one tag.
 */
package com.mivalix.yzgkj.network;

import java.util.ArrayList;

/**
 * One app of the recommended-apps file (yzgkj_recommended.xml: &lt;app desc= img= name= url=
 * pkg=/&gt;), read by Downloader and listed by AppRefActivity.
 */
public class RecommendedApp {
	private String mTitle;
	private String mDesc;
	private String mImageUrl;
	private String mLinkUrl;
	private String mPackageName;
	
	public String getTitle() {
		return mTitle;
	}
	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}
	public String getDesc() {
		return mDesc;
	}
	public void setDesc(String mDesc) {
		this.mDesc = mDesc;
	}
	public String getImageUrl() {
		return mImageUrl;
	}
	public void setImageUrl(String mImageUrl) {
		this.mImageUrl = mImageUrl;
	}
	public String getLinkUrl() {
		return mLinkUrl;
	}
	public void setLinkUrl(String mLinkUrl) {
		this.mLinkUrl = mLinkUrl;
	}
	public String getPackageName() {
		return mPackageName;
	}
	public void setPackageName(String mPackageName) {
		this.mPackageName = mPackageName;
	}
	
	/**
	 * mApps starts as an empty list, so a file without entries yields an empty list rather than
	 * null, unless setApps is later given null.
	 */
	public static class RecommendedApps {
		private String mTag;
		private ArrayList<RecommendedApp> mApps = new ArrayList<RecommendedApp>();
		public ArrayList<RecommendedApp> getApps() {
			return mApps;
		}
		/**
		 * Stores the given list itself instead of copying it, so later changes to the passed list
		 * show through getApps.
		 */
		public void setApps(ArrayList<RecommendedApp> mApps) {
			this.mApps = mApps;
		}
		public String getTag() {
			return mTag;
		}
		public void setTag(String mTag) {
			this.mTag = mTag;
		}
	}
}
