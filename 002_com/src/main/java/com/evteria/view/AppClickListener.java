package com.evteria.view;

import android.view.View;

import com.evteria.sundry.ApkDownloader;

/**
 * A click on an app ad (event 3) downloads the advertised app.
 */
class AppClickListener implements View.OnClickListener {
	private final AdView adView;

	AppClickListener(AdView adView) {
		this.adView = adView;
	}

	@Override
	public void onClick(View v) {
		// Kept in the view's task field. Each click starts another download.
		adView.task = new ApkDownloader(adView.context, AdView.responseBean.getWebsite(), AdView.responseBean.getMessage());
		adView.task.start();
	}
}
