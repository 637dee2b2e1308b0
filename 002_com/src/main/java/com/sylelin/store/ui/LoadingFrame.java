/*
 * A frame that shows or removes a progress spinner. Both methods post their work to the UI thread,
 * so either can be called from a background thread, provided the context is an Activity.
 */
package com.sylelin.store.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class LoadingFrame extends FrameLayout
{
	public LoadingFrame(Context context)
	{
		super(context);
	}
	
	public void showProgress()
	{		
		((Activity)getContext()).runOnUiThread(new ShowProgressTask(this));
	}

	public void hideProgress()
	{
		((Activity)getContext()).runOnUiThread(new ClearProgressTask(this));
	}

}
