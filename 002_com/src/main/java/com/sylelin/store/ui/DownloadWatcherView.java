/*
 * Text view that can also run as a thread body: run polls its item once a second and returns when
 * the item's installed flag turns false.
 */
package com.sylelin.store.ui;

import android.content.Context;
import android.widget.TextView;

import com.sylelin.app.AppInfo;

class DownloadWatcherView extends TextView implements Runnable
{
    final AppLauncherView launcherView;
    AppInfo item;

    public DownloadWatcherView(AppLauncherView launcherView, Context context, AppInfo info)
    {
        super(context);
        this.launcherView = launcherView;
        item = info;
    }

    @Override
    public void run()
    {
        while (item.isInstalled())
        {
            try
            {
                Thread.sleep(1000);
            }
            catch (Exception e)
            {
                // An interrupted sleep is only printed, and polling continues.
                e.printStackTrace();
            }
        }
    }
}
