package com.evteria.view;

import android.content.DialogInterface;

/**
 * "Not now": closes the update offer.
 */
class UpdateNegativeListener implements DialogInterface.OnClickListener {
	private final AdView adView;

	UpdateNegativeListener(AdView adView) {
		this.adView = adView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only closes the dialog. No download starts.
		dialog.dismiss();
	}
}
