/*
 * Opens the store activity with the boolean extra need set to false; any failure to start it is
 * only printed.
 */
package com.sylelin.ui;

import android.content.Intent;
import android.view.View;

import com.lormevo.BasicMingStore;

class MoreGamesClickListener implements View.OnClickListener {

	MoreGamesClickListener(PromoActivity a) {
		this.activity = a;
	}

	final PromoActivity activity;

	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent();
			intent.putExtra("need",false);
			intent.setClass(activity, BasicMingStore.class);
			activity.startActivity(intent);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
