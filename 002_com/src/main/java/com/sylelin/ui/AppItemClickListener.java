/*
 * Opens the app behind a tapped grid cell by looking up the clicked position in the activity's
 * adapter and passing the AppInfo to AppLauncherView.launchApp.
 */
package com.sylelin.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sylelin.app.AppInfo;
import com.sylelin.store.ui.AppLauncherView;

// ***SDKBEGIN***
/** 点击应用列表的监听 */
class AppItemClickListener // SDKEND
// ***SDKBEGIN***
implements AdapterView.OnItemClickListener
// SDKEND
{
	// ***SDKBEGIN***
	final MainActivity activity;

	AppItemClickListener (MainActivity activity)
	{
		this.activity = activity;
	}

	public void onItemClick (AdapterView parent, View view, int position, long id)
	{
		AppInfo info = (AppInfo) activity.adapter.getItem(position);
		// A null entry is ignored, so no launch is attempted.
		if (info == null)
		{
			return;
		}
		AppLauncherView.launchApp(activity, info, false);
	}
	// SDKEND
}
