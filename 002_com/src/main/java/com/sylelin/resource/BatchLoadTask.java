/*
 * Same work as LoadTask, one per element in ResourceLoader.loadAllAsync: load the callback's path
 * and hand back the bytes.
 */
package com.sylelin.resource;

class BatchLoadTask implements Runnable
{
	private final LoadCallback callback;
	
	BatchLoadTask(LoadCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void run()
	{
		callback.onBytesLoaded(ResourceLoader.loadBytes(callback.getFilePath()));
	}
}
