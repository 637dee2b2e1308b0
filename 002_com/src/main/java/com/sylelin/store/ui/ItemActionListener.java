package com.sylelin.store.ui;

import android.view.View;

import com.sylelin.app.AppInfo;

/**
 * The close button of a row's action panel: hides the panel again.
 */
class ItemActionListener extends ActionListener
{
    final AppLauncherView owner;

    ItemActionListener(AppLauncherView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onItemAction(String text, AppInfo info, View view)
    {
        // Whatever the text, this clears the hidden flag and redraws the list.
        info.setHidden(false);
        owner.refreshList();
    }
}
