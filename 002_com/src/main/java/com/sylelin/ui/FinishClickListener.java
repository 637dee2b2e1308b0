/*
 * Positive-button handler for the quit dialog: choosing it finishes the promo activity and closes
 * the screen.
 */
package com.sylelin.ui;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
	FinishClickListener(PromoActivity p) {
		this.activity = p;
	}

	final PromoActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
