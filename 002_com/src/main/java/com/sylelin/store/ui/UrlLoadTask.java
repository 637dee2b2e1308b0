package com.sylelin.store.ui;

import android.app.Activity;

import com.sylelin.app.AppInfo;

import java.io.File;
import java.util.Vector;

/**
 * Lists the games installed under the directory url, one folder each; none gives the empty-result
 * dialog.
 */
class UrlLoadTask implements Runnable
{
    final AdListView listView;
    private final String url;

    UrlLoadTask(AdListView listView, String url)
    {
        this.listView = listView;
        this.url = url;
    }

    @Override
    public void run()
    {
        Vector list = new Vector();
        // listFiles gives null when url is not a readable directory, and that case falls through
        // to the empty-result dialog.
        File[] files = new File(url).listFiles();
        if (files != null)
        {
            for (int i = 0; i < files.length; i++)
            {
                // Plain files are skipped, and a folder counts only when AppInfo.fromDirectory
                // returns non-null.
                AppInfo info = files[i].isDirectory() ? AppInfo.fromDirectory(files[i].getPath()) : null;
                if (info != null)
                    list.addElement(info);
            }
        }
        Activity activity = (Activity) listView.getContext();
        if (list.size() > 0)
            activity.runOnUiThread(new UpdateItemsTask(this, list));
        else
            activity.runOnUiThread(new ShowErrorDialogTask(this));
        listView.loading = false;
        listView.statusView.hideProgress();
    }
}
