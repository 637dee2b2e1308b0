/*
 * Switches the store to its first block view on click; with an empty blocks list the click does
 * nothing.
 */
package com.sylelin.ui;

import android.view.View;

import com.sylelin.store.ui.BlockView;

class FirstBlockClickListener implements View.OnClickListener {
	FirstBlockClickListener(StoreActivity o) {
		this.owner = o;
	}

	final StoreActivity owner;

	@Override
	public void onClick(View v) {
		if (owner.blocks.size() > 0) {
			BlockView bv = (BlockView) owner.blocks.elementAt(0);
			owner.changeView(bv);

		}
	}

}
