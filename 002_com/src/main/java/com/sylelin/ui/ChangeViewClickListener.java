package com.sylelin.ui;

import android.view.View;

class ChangeViewClickListener implements View.OnClickListener {
	ChangeViewClickListener(MainActivity2 owner) {
		this.owner = owner;
	}

	final MainActivity2 owner;

	@Override
	public void onClick(View v) {
		owner.changeView(v);
	}
}
