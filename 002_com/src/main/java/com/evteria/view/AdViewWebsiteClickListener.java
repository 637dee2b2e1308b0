package com.evteria.view;

import android.content.Intent;
import android.view.View;

/**
 * A click on a share ad (event 5) shares the ad's message and site.
 */
class AdViewWebsiteClickListener implements View.OnClickListener {
	private final AdView adView;

	AdViewWebsiteClickListener(AdView adView) {
		this.adView = adView;
	}

	@Override
	public void onClick(View v) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, AdView.responseBean.getMessage() + " " + AdView.responseBean.getWebsite());
		// Needed because the context may not be an activity.
		share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The chooser is a new intent, so it needs the flag again.
		adView.context.startActivity(Intent.createChooser(share, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
