package com.sylelin.store.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.sylelin.app.AppInfo;

/**
 * A click on an installed game plays it.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener
{
    final AdListView owner;

    ListItemClickListener(AdListView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The owner's context must be an Activity, and every adapter item an AppInfo.
        AppLauncherView.launchApp((Activity) owner.getContext(), (AppInfo) owner.adapter.getItem(position), false);
    }
}
