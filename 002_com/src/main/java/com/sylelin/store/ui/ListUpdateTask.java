/*
 * Runs on the UI thread: it replaces the view's items with the new list in the same order, then
 * notifies the adapter so the list redraws from the updated data.
 */
package com.sylelin.store.ui;

import java.util.Vector;

class ListUpdateTask implements Runnable
{
    final LocalAppLoader loader;
    private final Vector list;

    ListUpdateTask(LocalAppLoader loader, Vector vector)
    {
        this.loader = loader;
        list = vector;
    }

    @Override
    public void run()
    {
        loader.view.items.removeAllElements();
        int count = list.size();
        for (int i = 0; i < count; i++)
        {
            loader.view.items.addElement(list.elementAt(i));
        }                        
        loader.view.adapter.notifyDataSetChanged();
    }

}
