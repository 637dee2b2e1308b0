/*
 * Click handler that closes the given detail dialog when its view is tapped.
 */
package com.sylelin.store.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
    final AdDialog dialog;

    CancelClickListener(AdDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.cancel();
    }
}
