package com.evteria.view;

import android.view.View;

/**
 * A click on an ad (events 1 and 2) opens the ad's site in the web dialog.
 */
class AdViewClickListener implements View.OnClickListener {
	private final AdView adView;

	AdViewClickListener(AdView adView) {
		this.adView = adView;
	}

	@Override
	public void onClick(View v) {
		// 1 is the web dialog's type for the ad's site.
		adView.loadWebView(1, adView.context);
	}
}
