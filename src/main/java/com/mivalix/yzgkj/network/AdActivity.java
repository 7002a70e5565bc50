/*
 * Builds its WebView in code rather than from a layout, and loads only the ad link carried by the
 * starting Intent.
 */
package com.mivalix.yzgkj.network;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivalix.yzgkj.util.Constant;

/**
 * The web page of a home ad: shows the link passed under KEY_AD_SITE_URL.
 */
public class AdActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// Links on the page open in this view rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		// getStringExtra returns null when the extra is missing, so every caller must put
		// KEY_AD_SITE_URL into the Intent.
		webView.loadUrl(getIntent().getStringExtra(Constant.KEY_AD_SITE_URL));
	}
}
