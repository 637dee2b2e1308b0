package com.evteria.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links of the web screen go through its getURL.
 */
class AdWebViewClient extends WebViewClient {
	private final WebViewActivity activity;

	AdWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.getURL(url);
		// True keeps the WebView from loading the link itself, so getURL decides.
		return true;
	}
}
