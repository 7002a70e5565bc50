/*
 * Data holders for home-screen ads. Each HomeAd has an image path relative to the server root and
 * cache folder, a link URL and an id string. The nested Ads groups them under a tag, which
 * Downloader compares with the stored one.
 */
package com.mivalix.yzgkj.network;

import java.util.ArrayList;

public class HomeAd {
	private String mAdImage;
	private String mLink;
	private String mIndex;
	
	public String getAdImage() {
		return mAdImage;
	}
	public void setAdImage(String mAdImage) {
		this.mAdImage = mAdImage;
	}
	public String getLink() {
		return mLink;
	}
	public void setLink(String mLink) {
		this.mLink = mLink;
	}
	public String getIndex() {
		return mIndex;
	}
	public void setIndex(String mIndex) {
		this.mIndex = mIndex;
	}
	
	public static class Ads {
		private String mTag;
		/**
		 * The empty default is replaced by the parser's list, which may be null.
		 */
		private ArrayList<HomeAd> mAds = new ArrayList<HomeAd>();
		public ArrayList<HomeAd> getAds() {
			return mAds;
		}
		public void setAds(ArrayList<HomeAd> mAds) {
			this.mAds = mAds;
		}
		public String getTag() {
			return mTag;
		}
		public void setTag(String mTag) {
			this.mTag = mTag;
		}
	}
}
