/*
 * Dialog button handler for StoreActivity that does nothing, so the dialog simply closes on click.
 */
package com.sylelin.ui;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	NoOpDialogListener(StoreActivity p) {
		this.owner = p;
	}

	final StoreActivity owner;

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
