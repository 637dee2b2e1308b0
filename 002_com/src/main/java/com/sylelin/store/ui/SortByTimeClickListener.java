/*
 * Clears the current items, then requests the feed with "&sort=time" appended to the view's
 * sortParam.
 */
package com.sylelin.store.ui;

import android.view.View;

class SortByTimeClickListener implements View.OnClickListener
{
    final RemoteAppListView owner;

    SortByTimeClickListener(RemoteAppListView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.items.removeAllElements();
        owner.onLoadUrl(owner.sortParam + "&sort=time");        
    }
}
