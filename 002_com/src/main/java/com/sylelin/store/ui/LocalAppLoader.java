/*
 * Background task that rebuilds the recent-app list. It reads play.dat, loads each named app
 * directory, marks every loaded app visible and posts the list to the UI thread. When nothing
 * loads, it posts a no-recent-apps dialog instead. At the end it always clears the loading flag
 * and hides the progress view.
 */
package com.sylelin.store.ui;

import android.app.Activity;

import com.sylelin.app.AppInfo;
import com.sylelin.resource.AppResources;

import java.util.Vector;

class LocalAppLoader implements Runnable
{
    final SimpleAdListView view;

    LocalAppLoader(SimpleAdListView view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        String[] items = SimpleAdListView.loadPlayList();
        Vector list = new Vector();
        if (items != null)
        {
            for (int i = 0; i < items.length; i++)
            {
                AppInfo info = AppInfo.fromDirectory(AppResources.appsDir + items[i]);
                // Names whose directory yields no info are skipped.
                if (info != null)
                {
                    info.setVisible(true);
                    list.addElement(info);
                }
            }
            ((Activity)view.getContext()).runOnUiThread(new ListUpdateTask(this, list));
        }
        if (list.size() == 0)
        {
            ((Activity)view.getContext()).runOnUiThread(new NoNetworkDialogTask(this));
        }

        view.loading = false;
        view.statusView.hideProgress();
    }
}
