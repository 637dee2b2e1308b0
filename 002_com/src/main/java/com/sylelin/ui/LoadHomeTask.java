/*
 * Builds the store's home: loads the raw data, adds one row per tab group to a new AdContainer and
 * shows it.
 */
package com.sylelin.ui;

import com.sylelin.store.ui.AdContainer;
import com.sylelin.store.ui.TabBarLayout;

import java.util.Vector;

class LoadHomeTask implements Runnable {
	LoadHomeTask(StoreActivity owner) {
		this.owner = owner;
	}

	final StoreActivity owner;

	@Override
	public void run() {
		owner.load(owner.data);
		owner.home = new AdContainer(owner);

		for (TabBarLayout group : (Vector<TabBarLayout>) owner.groups) {
			owner.home.addRow(group);
		}

		owner.home.setCloseListener(new RecentClickListener(this));

		owner.setContentView(owner.home);
		// The data is dropped only after load has consumed it, and isInit is set last, once home
		// is showing.
		owner.data = null;
		System.gc();
		owner.isInit = true;
	}
}
