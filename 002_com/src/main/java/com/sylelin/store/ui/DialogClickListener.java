/*
 * Handles the error dialog's positive button by calling the list view's item click listener, if
 * one is set, with a null view.
 */
package com.sylelin.store.ui;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener
{
	final ShowErrorDialogTask owner;

	DialogClickListener(ShowErrorDialogTask owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) 
	{
		if(owner.owner.listView.itemClickListener != null)
		{						
			owner.owner.listView.itemClickListener.onClick(null);
		}
	}
}
