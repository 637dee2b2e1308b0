/*
 * Negative-button handler for the quit dialog; it does nothing, so the dialog just closes.
 */
package com.sylelin.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	DismissDialogListener(PromoActivity p) {
		this.activity = p;
	}

	final PromoActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
