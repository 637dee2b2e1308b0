/*
 * Turns one comma-separated entry (name, title, main class, source path) into an AppInfo for a jar
 * app. It then posts a detail dialog for that app to the UI thread.
 */
package com.sylelin.store.ui;

import android.app.Activity;

import com.sylelin.app.AppInfo;
import com.sylelin.resource.AppResources;
import com.sylelin.util.CommonUtils;

import java.io.File;
import java.io.IOException;

class ParseEntryTask implements Runnable
{
    final WebPage page;
    private final String entry;

    ParseEntryTask(WebPage page, String entry)
    {
        this.page = page;
        this.entry = entry;
    }

    @Override
    public void run()
    {
        // The entry must have at least four fields; with fewer, the array indexing throws.
        String[] array = CommonUtils.splitString(entry, ',');
        // A name that resolves outside the apps directory, for example through ".." segments, is
        // dropped without any message.
        if (!isInsideAppsDir(array[0]))
        {
            return;
        }
        AppInfo ad = new AppInfo();
        ad.setAppName(array[0]);
        ad.setTitle(array[1]);
        ad.setMainClass(array[2]);
        ad.setSourcePath(array[3]);
        ad.setExtension(".jar");
        ad.setPackagePath(AppInfo.buildPackagePath(ad));    											
        // reload is called only for apps that are already visible.
        if (ad.isVisible())
        {
            ad.reload();
        }
        ((Activity)page.getContext()).runOnUiThread(new ShowDetailTask(this, ad));   
    }

    /**
     * Canonical paths resolve ".." and links. A name is accepted only if its path equals the apps
     * directory or starts with that directory plus a separator; the added separator keeps a
     * sibling such as apps2 from matching apps. An IOException counts as outside.
     */
    private static boolean isInsideAppsDir(String name)
    {
        try
        {
            String basePath = new File(AppResources.appsDir).getCanonicalPath();
            String targetPath = new File(AppResources.appsDir + name).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(prefix);
        }
        catch (IOException e)
        {
            return false;
        }
    }
}
