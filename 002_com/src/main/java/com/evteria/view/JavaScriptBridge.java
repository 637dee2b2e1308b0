package com.evteria.view;

import android.webkit.JavascriptInterface;

/**
 * What an ad page's script may ask of the web screen, as "zhidian": download an app, or close.
 */
class JavaScriptBridge {
	private final WebViewActivity activity;

	JavaScriptBridge(WebViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only annotated methods can be called from page script.
	 */
	@JavascriptInterface
	public void download(String url) {
		activity.startDownload(url);
	}

	@JavascriptInterface
	public void close() {
		// Closes the whole web screen.
		activity.finish();
	}
}
