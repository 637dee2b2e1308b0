/*
 * Runs on the UI thread and opens an AdDialog for the parsed app with a null owner, so an install
 * from that dialog runs as a standalone download.
 */
package com.sylelin.store.ui;

import com.sylelin.app.AppInfo;

class ShowDetailTask implements Runnable
{
    final ParseEntryTask task;
    private final AppInfo ad;

    ShowDetailTask(ParseEntryTask task, AppInfo ad)
    {
        this.task = task;
        this.ad = ad;
    }

    @Override
    public void run()
    {
        AdDialog dialog = new AdDialog(task.page.getContext());
        dialog.showAd(null, ad);
    }
}
