/*
 * Shows an info alert, with the default bitmap as its icon and the empty-info text as its message,
 * in the context of the UrlLoadTask's list view. Go forwards through DialogClickListener and back
 * goes to BackClickListener. It creates a dialog, so it must run on the UI thread.
 */
package com.sylelin.store.ui;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;

import com.sylelin.resource.AppResources;

class ShowErrorDialogTask implements Runnable
{
	final UrlLoadTask owner;

	ShowErrorDialogTask(UrlLoadTask owner)
	{
		this.owner = owner;
	}

	
	public void run()
	{
		AlertDialog builder = new AlertDialog.Builder(owner.listView.getContext()).create();
		builder.setTitle(AppResources.infoLabel);
		builder.setIcon(new BitmapDrawable(AppResources.getInstance().getDefaultBitmap()));
		builder.setMessage(AppResources.emptyInfoText);
		builder.setButton(AppResources.goLabel, new DialogClickListener(this));
		builder.setButton2(AppResources.backLabel, new BackClickListener(this));
		builder.show();
	}
}
