/*
 * Clears the current items, then requests the feed with "&sort=letter" appended to the view's
 * sortParam.
 */
package com.sylelin.store.ui;

import android.view.View;

class SortByLetterClickListener implements View.OnClickListener
{
    final RemoteAppListView owner;

    SortByLetterClickListener(RemoteAppListView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.items.removeAllElements();
        owner.onLoadUrl(owner.sortParam + "&sort=letter");        
    }
}
