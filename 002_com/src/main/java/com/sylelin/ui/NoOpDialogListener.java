package com.sylelin.ui;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	NoOpDialogListener(MainActivity2 p) {
		this.owner = p;
	}

	final MainActivity2 owner;

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
