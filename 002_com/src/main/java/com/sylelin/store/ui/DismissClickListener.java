package com.sylelin.store.ui;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog.
 */
class DismissClickListener implements DialogInterface.OnClickListener
{
    final AdListView owner;

    DismissClickListener(AdListView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
