/*
 * Tells the refreshing view's adapter that its data changed. LoadFinishTask posts it to the UI
 * thread.
 */
package com.sylelin.store.ui;

class NotifyDataSetChangedTask implements Runnable
{
	final LoadFinishTask owner;

	NotifyDataSetChangedTask(LoadFinishTask owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		owner.owner.adapter.notifyDataSetChanged();
	}

}
