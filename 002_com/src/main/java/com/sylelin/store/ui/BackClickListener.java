package com.sylelin.store.ui;

import android.content.DialogInterface;

/**
 * Back button of the empty-result dialog: the list's own back action.
 */
class BackClickListener implements DialogInterface.OnClickListener
{
    final ShowErrorDialogTask owner;

    BackClickListener(ShowErrorDialogTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The button does nothing when the list has no back action. The listener gets a null view.
        if (owner.owner.listView.clickListener != null)
        {
            owner.owner.listView.clickListener.onClick(null);
        }
    }
}
