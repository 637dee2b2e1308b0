/*
 * Hands an ad node's type and id from a worker thread to the UI thread by posting an AdLoader.
 */
package com.sylelin.ui;

class AdTypeTask implements Runnable {
	AdTypeTask(PromoActivity activity, String type, String adid) {
		this.activity = activity;
		this.adid = adid;
		this.type = type;

	}

	final PromoActivity activity;

	private final String type,adid;

	@Override
	public void run() {
		activity.runOnUiThread(new AdLoader(this,type,adid));
	}
}
