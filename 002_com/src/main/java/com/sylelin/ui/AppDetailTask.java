/*
 * Runs on the worker thread that parse starts for each app node; building the AppDetailViewTask
 * here downloads the icon before the result is posted to the UI thread.
 */
package com.sylelin.ui;

class AppDetailTask implements Runnable {
	AppDetailTask(PromoActivity activity, String url, String title,
			String desc, String dest) {
		this.activity = activity;
		this.imgUrl = url;
		this.title = title;
		this.desc = desc;
		this.router = dest;

	}

	final PromoActivity activity;

	private final String imgUrl, title, desc, router;

	@Override
	public void run() {
		activity.runOnUiThread(new AppDetailViewTask(this, imgUrl, title, desc,
				router));
	}
}
