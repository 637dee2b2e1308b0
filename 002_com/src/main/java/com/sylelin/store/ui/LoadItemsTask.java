package com.sylelin.store.ui;

import java.util.Vector;

import com.sylelin.app.AppInfo;

/**
 * Reads the games of localItems that are present from their files, then shows them all.
 */
class LoadItemsTask implements Runnable
{
    final AppLauncherView owner;
    private final Vector localItems;

    LoadItemsTask(AppLauncherView owner, Vector localItems)
    {
        this.owner = owner;
        this.localItems = localItems;
    }

    @Override
    public void run()
    {
        for (int i = 0; i < localItems.size(); i++)
        {
            AppInfo info = (AppInfo) localItems.elementAt(i);
            // Games whose files are missing stay hidden, but they are still added.
            if (AppInfo.isAppPresent(info))
            {
                info.setVisible(true);
                info.reload();
            }
        }
        // All items join the list after the loop, present or not.
        owner.items.addAll(localItems);
        owner.refreshList();
    }
}
