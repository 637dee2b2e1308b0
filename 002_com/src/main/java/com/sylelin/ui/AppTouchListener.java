/*
 * Touch listener that AppListAdapter sets on each grid cell. It returns false, so no touch is
 * consumed and normal event handling continues.
 */
package com.sylelin.ui;

import android.view.MotionEvent;
import android.view.View;

// ***SDKBEGIN***
class AppTouchListener // SDKEND
// ***SDKBEGIN***
implements View.OnTouchListener
// SDKEND
{
	// ***SDKBEGIN***
	final AppListAdapter adapter;

	AppTouchListener (AppListAdapter adapter)
	{
		this.adapter = adapter;
	}

	public boolean onTouch (View v, MotionEvent event)
	{
		return false;
	}
	// SDKEND
}
