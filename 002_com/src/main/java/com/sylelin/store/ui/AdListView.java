/*
 * A launcher view with the top-right badge turned off, whose list clicks go to a
 * ListItemClickListener. A load first checks the network. Without a network it shows an alert with
 * a cancel button. Otherwise, if no load is running, it sets loading, shows progress and starts a
 * UrlLoadTask on a new thread. Any exception on this path is ignored.
 */
package com.sylelin.store.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.sylelin.util.CommonUtils;
import com.sylelin.resource.AppResources;

public class AdListView extends AppLauncherView
{
	View.OnClickListener itemClickListener;
	
	public AdListView(Context context)
	{
		super(context);
		// With enabled false, ItemAdapter never draws the top-right badge, even for visible items.
		enabled = false;
		listView.setOnItemClickListener(new ListItemClickListener(this));		
	}
	
	public void setItemClickListener(View.OnClickListener listener)
	{
		itemClickListener = listener;
	}
	
	/** Lists the games installed under the directory. */
	public void setDirectory(String directory)
	{
		onLoadUrl(directory);
	}

	public void onLoadUrl(String url)
	{
		try
		{	
			if (!CommonUtils.isNetworkAvailable((Activity)getContext()))
			{
				AlertDialog builder = new AlertDialog.Builder(getContext()).create();
				builder.setTitle(AppResources.infoLabel);
				builder.setMessage(AppResources.sdcardBusyText);					
				builder.setButton(AppResources.cancelLabel,new DismissClickListener(this));			
				builder.show();
			}
			else if (loading == false)
			{
				loading = true;
				statusView.showProgress();
				new Thread(new UrlLoadTask(this,url)).start();
			}
		}
		catch (Exception e)
		{
		}
	}

}
