package com.evteria.view;

import android.content.DialogInterface;

import com.evteria.sundry.ApkDownloader;

/**
 * "Update now": downloads the offered version.
 */
class UpdatePositiveListener implements DialogInterface.OnClickListener {
	private final AdView adView;

	UpdatePositiveListener(AdView adView) {
		this.adView = adView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Uses the offer from the last message 6. Each click starts another download.
		adView.task = new ApkDownloader(adView.context, adView.updateResponse.getUrl(), adView.updateResponse.getTitle());
		adView.task.start();
	}
}
