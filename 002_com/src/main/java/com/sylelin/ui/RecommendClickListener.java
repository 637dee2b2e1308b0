/*
 * Opens the recommend URL in a view intent; the field is read at click time, so the last recommend
 * node parsed wins.
 */
package com.sylelin.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RecommendClickListener implements View.OnClickListener {
	RecommendClickListener(PromoActivity a) {
		this.activity = a;
	}

	final PromoActivity activity;

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse(activity.recommend_url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(it);
	}
}
