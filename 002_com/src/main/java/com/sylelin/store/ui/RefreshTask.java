/*
 * Timer callback that asks its RemoteAppListView to refresh the list.
 */
package com.sylelin.store.ui;

class RefreshTask implements Runnable
{
    final RemoteAppListView owner;

    RefreshTask(RemoteAppListView owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.refreshList();
    }
}
