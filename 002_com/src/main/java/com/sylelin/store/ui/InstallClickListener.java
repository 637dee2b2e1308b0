/*
 * Handles the detail dialog's install button. A visible app is launched at once. Otherwise a
 * download starts, either on its own with the dialog as listener or through the owning launcher
 * view. The dialog is closed in every case.
 */
package com.sylelin.store.ui;

import android.app.Activity;
import android.view.View;

import com.sylelin.download.DownloadTask;

class InstallClickListener implements View.OnClickListener
{
    final AdDialog dialog;

    InstallClickListener(AdDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        if (dialog.ad.isVisible())
        {
            AppLauncherView.launchApp((Activity)dialog.context,
                    dialog.ad, false);
        }
        else
        {
            // A dialog with no owner starts its own task and records it in adsById under the app
            // name.
            if (dialog.owner == null)
            {
                if (!dialog.containsAd(dialog.ad))
                {
                    DownloadTask task = new DownloadTask(dialog.context, dialog.ad);
                    task.setListener(dialog);
                    dialog.adsById.put(dialog.ad.getAppName(), dialog.ad);
                    new Thread(task).start();
                }
            }
            else
            {
                if (!dialog.ad.isInstalled())
                {
                    // startDownload sets the installed flag first; resetStates then clears the
                    // hidden flags and refreshes the list.
                    dialog.owner.startDownload(dialog.ad);
                    dialog.owner.resetStates();
                }
            }
        }
        dialog.cancel();
    }
}
