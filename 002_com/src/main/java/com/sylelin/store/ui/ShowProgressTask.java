/*
 * Adds a 20dp-square ProgressBar to the frame. Each run adds another one, so repeated showProgress
 * calls stack spinners until a ClearProgressTask removes them all.
 */
package com.sylelin.store.ui;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sylelin.util.CommonUtils;

class ShowProgressTask implements Runnable
{
	final LoadingFrame container;

	ShowProgressTask(LoadingFrame container)
	{
		this.container = container;
	}

	public void run()
	{
		ProgressBar progress = new ProgressBar(container.getContext());
		int size = CommonUtils.toPx((Activity)container.getContext(), 20);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
		container.addView(progress,params);
	}

}
