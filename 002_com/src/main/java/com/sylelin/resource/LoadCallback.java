/*
 * Contract for ResourceLoader: supplies a path, then receives its loaded bytes.
 */
package com.sylelin.resource;

public interface LoadCallback
{
	void onBytesLoaded(byte[] bytes);
	
	void onPathChanged(String newPath);
	
	String getFilePath();
}
