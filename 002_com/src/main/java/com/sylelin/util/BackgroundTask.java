package com.sylelin.util;

import android.app.Activity;

/**
 * Requests url with param appended, off the UI thread, when the network is up.
 */
public class BackgroundTask implements Runnable {
	private final Activity context;
	private final String param;
	private final String url;

	public BackgroundTask(Activity context, String param, String url) {
		this.context = context;
		this.param = param;
		this.url = url;
	}

	public void run() {
		// Without a network nothing is sent and nothing is retried. param is appended to url
		// exactly as given.
		if (CommonUtils.isNetworkAvailable(context))
			CommonUtils.downloadUrl(url + param, true);
	}
}
