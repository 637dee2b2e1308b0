/*
 * Handler for the option dialog's cancel-labelled button: re-adds the gamepad overlay, then calls
 * loader.c() and loader.d() in that order.
 */
package com.sylelin.launch;

import android.content.DialogInterface;

class ContinueDialogListener implements android.content.DialogInterface.OnClickListener {
	final GameActivity activity;

	 ContinueDialogListener( GameActivity host) {
		activity = host;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.addDpad();
		activity.loader.c();
		activity.loader.d();
	}
}
