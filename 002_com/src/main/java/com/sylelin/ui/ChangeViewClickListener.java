/*
 * Forwards any click to the owning StoreActivity's changeView, passing the clicked view along.
 */
package com.sylelin.ui;

import android.view.View;

class ChangeViewClickListener implements View.OnClickListener {
	ChangeViewClickListener(StoreActivity owner) {
		this.owner = owner;
	}

	final StoreActivity owner;

	@Override
	public void onClick(View v) {
		owner.changeView(v);
	}
}
