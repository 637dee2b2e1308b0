/*
 * Click handler for the store button in MainActivity's title bar. Each click starts the MingStore
 * activity through an explicit Intent.
 */
package com.sylelin.ui;

import android.content.Intent;
import android.view.View;

import com.lormevo.MingStore;

// ***SDKBEGIN***
/** 跳转到商店的监听 */
class StoreButtonListener // SDKEND
// ***SDKBEGIN***
implements View.OnClickListener
// SDKEND
{
	// ***SDKBEGIN***
	final MainActivity activity;

	StoreButtonListener (MainActivity activity)
	{
		this.activity = activity;
	}

	public void onClick (View v)
	{
		Intent intent = new Intent();
		intent.setClass(activity, MingStore.class);
		activity.startActivity(intent);
	}
	// SDKEND
}
