package com.sylelin.ui;

import android.view.View;

import com.sylelin.store.ui.BlockView;

class FirstBlockClickListener implements View.OnClickListener {
	FirstBlockClickListener(MainActivity2 o) {
		this.owner = o;
	}

	final MainActivity2 owner;

	@Override
	public void onClick(View v) {
		if (owner.blocks.size() > 0) {
			BlockView bv = (BlockView) owner.blocks.elementAt(0);
			owner.changeView(bv);

		}
	}

}
