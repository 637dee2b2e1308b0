/*
 * Callback type for item actions; both overloads are empty, so calling them on a plain instance
 * has no effect.
 */
package com.sylelin.store.ui;

import android.view.View;

import com.sylelin.app.AppInfo;

public class ActionListener
{
    public void onItemAction(String name, AppInfo info)
    {
    }

    public void onItemAction(String text, AppInfo info, View view)
    {
    }
}
