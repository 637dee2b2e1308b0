/*
 * Opens an app card's URL with a view intent, started from the promo activity reached through the
 * card's two task links.
 */
package com.sylelin.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenUrlClickListener implements View.OnClickListener {
	OpenUrlClickListener(AppDetailViewTask detail, String url) {
		this.task = detail;
		this.url = url;
	}

	final AppDetailViewTask task;
	private final String url;

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		task.task.activity.startActivity(it);
	}
}
