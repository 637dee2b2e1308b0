/*
 * Finishes the host activity on click; onCreate attaches it to the dialog shown when the SD card
 * is not mounted.
 */
package com.sylelin.launch;

import android.content.DialogInterface;

class FinishDialogListener implements android.content.DialogInterface.OnClickListener {
	final GameActivity activity;

	 FinishDialogListener(GameActivity host) {
		activity = host;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}

}
