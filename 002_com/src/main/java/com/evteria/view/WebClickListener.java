package com.evteria.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A click on a web ad (event 4) opens the ad's site in the browser.
 */
class WebClickListener implements View.OnClickListener {
	private final AdView adView;

	WebClickListener(AdView adView) {
		this.adView = adView;
	}

	@Override
	public void onClick(View v) {
		Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(AdView.responseBean.getWebsite()));
		// Required to start an activity from a context that may not be an activity.
		browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adView.context.startActivity(browse);
	}
}
