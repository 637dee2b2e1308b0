/*
 * On click, cancels the detail activity's dialog first, then finishes the activity that owns it.
 */
package com.sylelin.ui;

import android.view.View;

class DialogExitClickListener implements View.OnClickListener {
	DialogExitClickListener(DetailActivity detail) {
		this.dialogHolder = detail;
	}

	final DetailActivity dialogHolder;

	@Override
	public void onClick(View v) {
		dialogHolder.dialog.cancel();
		dialogHolder.finish();
	}
}
