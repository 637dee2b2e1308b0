/*
 * Replaces the contents of MainActivity's shared app Vector with a scanned list and tells the
 * adapter to redraw. DownloadScanner posts it through runOnUiThread, so the change happens on the
 * UI thread.
 */
package com.sylelin.ui;

import com.sylelin.app.AppInfo;

import java.util.Vector;

// ***SDKBEGIN***
/** 填充应用列表 */
class AppListUpdater implements Runnable // SDKEND
{
	// ***SDKBEGIN***
	final DownloadScanner owner;

	private final Vector list;

	AppListUpdater (DownloadScanner owner, Vector list)
	{
		this.owner = owner;
		this.list = list;
	}

	public void run ()
	{
		owner.host.apps.removeAllElements();

		int size = list.size();
		for (int i = 0; i < size; i++)
		{
			owner.host.apps.addElement((AppInfo) list.elementAt(i));
		}
		owner.host.adapter.notifyDataSetChanged();
	}
	// SDKEND
}
