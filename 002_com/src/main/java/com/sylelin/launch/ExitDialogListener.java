/*
 * Handler passed by showOptionDialog: asks the static runner's VM to exit when a runner exists,
 * then finishes the activity through exit().
 */
package com.sylelin.launch;

import android.content.DialogInterface;

class ExitDialogListener implements android.content.DialogInterface.OnClickListener {
	final GameActivity activity;

	 ExitDialogListener(GameActivity host) {
		activity = host;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (GameActivity.runner != null) {
			GameActivity.runner.exit();
		}
		activity.exit();
	}

}
