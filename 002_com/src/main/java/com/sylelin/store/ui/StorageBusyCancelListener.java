package com.sylelin.store.ui;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and does nothing more, whichever button was pressed.
 */
class StorageBusyCancelListener implements DialogInterface.OnClickListener
{
    final AppLauncherView owner;

    StorageBusyCancelListener(AppLauncherView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
