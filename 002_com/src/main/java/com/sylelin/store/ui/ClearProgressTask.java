/*
 * Removes every child of a LoadingFrame, which clears its progress spinner.
 */
package com.sylelin.store.ui;

class ClearProgressTask implements Runnable
{
	final LoadingFrame container;

	ClearProgressTask(LoadingFrame container)
	{
		this.container = container;
	}
	public void run()
	{
		container.removeAllViews();
	}

}
