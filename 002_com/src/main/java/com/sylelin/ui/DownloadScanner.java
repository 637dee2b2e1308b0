/*
 * Runs on a worker thread started by MainActivity.loadDownloads. It turns each subdirectory of
 * path into an AppInfo through AppInfo.fromDirectory and posts the non-null results to the UI
 * thread as an AppListUpdater.
 */
package com.sylelin.ui;

import com.sylelin.app.AppInfo;

import java.io.File;
import java.util.Vector;

// ***SDKBEGIN***
/** 扫描下载目录 */
class DownloadScanner // SDKEND
// ***SDKBEGIN***
implements Runnable
// SDKEND
{
	// ***SDKBEGIN***
	final MainActivity host;

	private final String path;

	DownloadScanner (MainActivity host, String path)
	{
		this.host = host;
		this.path = path;
	}

	public void run ()
	{
		Vector list = new Vector();
		File dir = new File(path);
		File[] files = dir.listFiles();
		// listFiles returns null when path is not a readable directory. In that case nothing is
		// posted and the displayed list stays as it was.
		if (files != null)
		{
			for (int i = 0; i < files.length; i++)
			{
				if (files[i].isDirectory())
				{
					AppInfo info = AppInfo.fromDirectory(files[i].getPath());
					if (info != null)
					{
						info.setVisible(true);
						list.addElement(info);
					}
				}
			}
			host.runOnUiThread(new AppListUpdater(this, list));
		}
		// The flag is cleared on both paths, so a later loadDownloads can start a new scan.
		host.isLoading = false;
	}
	// SDKEND
}
