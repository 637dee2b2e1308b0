/*
 * Replaces the network check and URL load with a LocalAppLoader on a new thread, ignoring the url
 * argument. The loading flag stops a second load from starting while one is running.
 */
package com.sylelin.store.ui;

import android.content.Context;

public class SimpleAdListView extends AdListView
{

	public SimpleAdListView(Context context)
	{
		super(context);
	}
	
	public void onLoadUrl(String url)
	{
		try
		{
			if (loading == false)
			{
				loading = true;
				statusView.showProgress();
				new Thread(new LocalAppLoader(this)).start();
			}
		}
		catch (Exception e)
		{
		}
	}

}
