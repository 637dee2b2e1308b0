/*
 * Horizontal bar of BlockView tabs. addTab both records a tab in the tabs vector and adds it as a
 * wrap-content child, so refreshTabs calls refresh on every added tab in the order they were
 * added.
 */
package com.sylelin.store.ui;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.Vector;

public class TabBarLayout extends LinearLayout
{
    Vector tabs = new Vector();

    public TabBarLayout(Context context)
    {
        super(context);

        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void refreshTabs()
    {
        for (Iterator iter = tabs.iterator(); iter.hasNext();)
        {
            BlockView view = (BlockView)iter.next();
            view.refresh();
        }
    }

    public void addTab(BlockView tabItem)
    {
        tabs.addElement(tabItem);
        addView(tabItem, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
    }
}
