/*
 * The body of a refresh, run on a background thread: it asks the UI thread to notify the adapter,
 * then clears the loading flag and hides progress.
 */
package com.sylelin.store.ui;

import android.app.Activity;

class LoadFinishTask implements Runnable
{
	final RefreshableAdView owner;

	LoadFinishTask(RefreshableAdView owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		((Activity)owner.getContext()).runOnUiThread(new NotifyDataSetChangedTask(this));
		owner.loading = false;
		owner.statusView.hideProgress();
	}
}
