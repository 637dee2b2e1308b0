package com.sylelin.ui;

import android.view.View;

class ShowHomeClickListener implements View.OnClickListener {
	ShowHomeClickListener(MainActivity2  owner) {
		this.owner = owner;
	}

	final MainActivity2 owner;

	@Override
	public void onClick(View v) {
		owner.setContentView(owner.home);
	}
}
