/*
 * Dialog button handler that passes the click to the view's stored click listener, with a null
 * view. It does nothing when no listener is set.
 */
package com.sylelin.store.ui;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener
{
    final NoNetworkDialogTask task;

    RetryClickListener(NoNetworkDialogTask task)
    {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        
        if (task.loader.view.clickListener != null)
        {
            task.loader.view.clickListener.onClick(null);
        }
    }
}
