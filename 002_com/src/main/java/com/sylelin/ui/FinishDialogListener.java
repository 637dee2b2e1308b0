/*
 * Dialog button handler that finishes the owning StoreActivity, ignoring which button index was
 * pressed.
 */
package com.sylelin.ui;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	FinishDialogListener(StoreActivity activity) {
		this.owner = activity;
	}

	final StoreActivity owner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.finish();
	}
}
