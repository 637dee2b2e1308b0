/*
 * Switches the owner's screen to a SimpleAdListView titled with AppResources.recentLabel. The view
 * is built on the first click and reused afterwards.
 */
package com.sylelin.ui;

import android.view.View;

import com.sylelin.store.ui.SimpleAdListView;
import com.sylelin.resource.AppResources;

// ***SDKBEGIN***
/** 显示最近更新的游戏 */
class RecentClickListener // SDKEND
// ***SDKBEGIN***
implements View.OnClickListener
// SDKEND
{
	// ***SDKBEGIN***
	final LoadHomeTask host;

	RecentClickListener (LoadHomeTask host)
	{
		this.host = host;
	}

	public void onClick (View v)
	{
		if (host.owner.recent == null)
		{
			host.owner.recent = new SimpleAdListView(host.owner);
			// The back listener is attached only at creation, since later clicks reuse the same
			// view.
			host.owner.recent.setClickListener(host.owner.backClick);
		}
		host.owner.recent.setTitle(AppResources.recentLabel); // SDKCAPTION
		host.owner.recent.onLoadUrl(null);
		host.owner.setContentView(host.owner.recent);
	}
	// SDKEND
}
