package com.sylelin.resource;

import android.app.Activity;
import android.content.Context;

import com.sylelin.util.CommonUtils;

import java.io.File;
import java.util.Vector;

public class ResourceLoader
{
	private static Context appContext;

	public static void setContext(Context context)
	{
		appContext = context;
	}
	
	public static void loadAsync(LoadCallback callback)
	{
		new Thread(new LoadTask(callback)).start();
	}
	
	/**
	 * Starts one unbounded thread per element, last to first; each element must be a LoadCallback.
	 */
	public static void loadAllAsync(Vector callbackVect)
	{
		for (int i = callbackVect.size() - 1; i >= 0; --i)
			new Thread(new BatchLoadTask((LoadCallback)callbackVect.elementAt(i))).start();
	}

	public static byte[] loadBytes(String filePath)
	{
		byte[] bytes = null;
		try {
			if (!filePath.startsWith("http://"))
				bytes = CommonUtils.readAll(((Activity) appContext).getAssets().open(filePath));
			else {
				// With the sdcard mounted a URL is downloaded once, then read from cacheDir;
				// otherwise each call downloads again.
				if (CommonUtils.isSdcardMounted()) {
					String shortId = CommonUtils.toSafeName(filePath);
					File cacheFile = new File(AppResources.cacheDir + shortId);
					if (!cacheFile.exists()) {
						bytes = CommonUtils.downloadUrl(filePath, false);
						CommonUtils.writeFile(AppResources.cacheDir + shortId, bytes);
					} else {
						bytes = CommonUtils.readFileBytes(AppResources.cacheDir + shortId);
					}
				} else {
					bytes = CommonUtils.downloadUrl(filePath, false);
				}
			}
		} catch (Exception e) { }
		return bytes;
	}
}
