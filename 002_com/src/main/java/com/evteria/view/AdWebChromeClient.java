package com.evteria.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Closes the web screen's progress dialog once its page has loaded.
 */
class AdWebChromeClient extends WebChromeClient {
	AdWebChromeClient(WebViewActivity activity) {
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// Only at full progress. The shared static dialog may not exist.
		if (progress == 100 && WebViewActivity.progressDialog != null)
			WebViewActivity.progressDialog.dismiss();
	}
}
