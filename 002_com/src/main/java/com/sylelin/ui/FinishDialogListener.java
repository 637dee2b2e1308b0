package com.sylelin.ui;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	FinishDialogListener(MainActivity2 activity) {
		this.owner = activity;
	}

	final MainActivity2 owner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.finish();
	}
}
