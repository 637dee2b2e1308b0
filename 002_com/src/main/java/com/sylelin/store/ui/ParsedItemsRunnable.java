package com.sylelin.store.ui;

import com.sylelin.resource.ResourceLoader;

import java.util.Vector;

/**
 * Appends a loaded catalog page to the list and starts loading the new rows' icons.
 */
class ParsedItemsRunnable implements Runnable
{
    final RemoteLoadTask task;
    private final Vector newItems;

    ParsedItemsRunnable(RemoteLoadTask task, Vector newItems)
    {
        this.task = task;
        this.newItems = newItems;
    }

    @Override
    public void run()
    {
        // Changes the adapter's data, so this must run on the UI thread.
        task.owner.items.addAll(newItems);
        task.owner.adapter.notifyDataSetChanged();
        // Icons start loading only after their rows exist.
        ResourceLoader.loadAllAsync(newItems);
    }
}
