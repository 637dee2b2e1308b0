/*
 * Runs one ResourceLoader load, returning the callback's path bytes, or null on failure, to that
 * callback.
 */
package com.sylelin.resource;

class LoadTask implements Runnable
{
	private final LoadCallback callback;
	
	LoadTask(LoadCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void run()
	{
		callback.onBytesLoaded(ResourceLoader.loadBytes(callback.getFilePath()));
	}
}
