/*
 * Returns the store to its home screen by making owner.home the content view again.
 */
package com.sylelin.ui;

import android.view.View;

class ShowHomeClickListener implements View.OnClickListener {
	ShowHomeClickListener(StoreActivity  owner) {
		this.owner = owner;
	}

	final StoreActivity owner;

	@Override
	public void onClick(View v) {
		owner.setContentView(owner.home);
	}
}
