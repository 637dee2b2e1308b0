/*
 * Copies the loaded items into the list view's item vector, clearing it first so nothing from an
 * earlier load remains, and then tells the adapter to redraw from the updated vector.
 */
package com.sylelin.store.ui;

import java.util.Vector;

import com.sylelin.app.AppInfo;

class UpdateItemsTask implements Runnable
{
	private final Vector items;
	final UrlLoadTask owner;

	UpdateItemsTask(UrlLoadTask owner, Vector items)
	{
		this.owner = owner;
		this.items = items;
	}

	public void run()
	{
		owner.listView.items.removeAllElements();
		int size = items.size();

		for (int i = 0; i < size; i++)
		{
			owner.listView.items.addElement((AppInfo) items.elementAt(i));
		}

		owner.listView.adapter.notifyDataSetChanged();
	}
}
