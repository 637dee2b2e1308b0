/*
 * Shows an info alert, with the default icon, saying there are no recent apps. Its single back
 * button goes to RetryClickListener, which forwards the click to the view's stored listener.
 */
package com.sylelin.store.ui;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;

import com.sylelin.resource.AppResources;

class NoNetworkDialogTask implements Runnable
{
    final LocalAppLoader loader;

    NoNetworkDialogTask(LocalAppLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void run()
    {
        AlertDialog alert = new AlertDialog.Builder(loader.view.getContext()).create();
        alert.setTitle(AppResources.infoLabel);
        alert.setIcon(
                new BitmapDrawable(
                        AppResources.getInstance().getDefaultBitmap()));
        alert.setMessage(AppResources.noRecentLabel);
        alert.setButton(AppResources.backLabel,
                new RetryClickListener(this));
        alert.show();
    }
}
