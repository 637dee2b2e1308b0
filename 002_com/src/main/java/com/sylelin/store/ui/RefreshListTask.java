package com.sylelin.store.ui;

/**
 * Redraws the list. It must run on the UI thread.
 */
class RefreshListTask implements Runnable
{
    final AppLauncherView owner;

    RefreshListTask(AppLauncherView owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.adapter.notifyDataSetChanged();
    }
}
