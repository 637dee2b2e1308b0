package com.sylelin.store.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sylelin.app.AppInfo;

/**
 * A row click opens the game's detail dialog.
 */
class ItemClickListener implements AdapterView.OnItemClickListener
{
    final AppLauncherView owner;

    ItemClickListener(AppLauncherView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Every adapter item must be an AppInfo, or this cast fails.
        owner.showDetail((AppInfo) owner.adapter.getItem(position));
    }
}
