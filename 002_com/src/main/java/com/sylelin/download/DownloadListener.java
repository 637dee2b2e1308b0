package com.sylelin.download;

import com.sylelin.app.AppInfo;

/**
 * Told when a DownloadTask has put its game into the apps folder.
 */
public interface DownloadListener
{
    /**
     * Called on the download's thread, after the file is moved and info is reloaded.
     */
    void onFinished(AppInfo info);
}
