/*
 * A launcher view whose refresh does nothing while a load is running. Otherwise it shows progress
 * and starts a LoadFinishTask on a new thread, and it ignores any exception.
 */
package com.sylelin.store.ui;

import android.content.Context;

public class RefreshableAdView extends AppLauncherView
{
	
	public RefreshableAdView(Context context)
	{
		super(context);
	}
	
	public void refresh()
	{
		try
		{
			if (loading == false)
			{
				loading = true;
				statusView.showProgress();
				new Thread(new LoadFinishTask(this)).start();
			}
		}
		catch (Exception e)
		{
		}
	}

}
