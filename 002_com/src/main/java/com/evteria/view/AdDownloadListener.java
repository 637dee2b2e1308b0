package com.evteria.view;

import android.webkit.DownloadListener;

/**
 * A file the web screen's page offers is downloaded by the SDK's downloader.
 */
class AdDownloadListener implements DownloadListener {
	private final WebViewActivity activity;

	AdDownloadListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long length) {
		// Only the url is used. The type, size and headers the page gives are ignored.
		activity.startDownload(url);
	}
}
