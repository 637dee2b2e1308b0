/*
 * Background fetch of one feed page. It downloads the URL, parses the UTF-8 XML into items, and
 * posts them to the UI thread through ParsedItemsRunnable. Parse errors are swallowed, so items
 * parsed before a failure are still posted. A failed download posts nothing. Either way, loading
 * is cleared and progress is hidden at the end.
 */
package com.sylelin.store.ui;

import android.app.Activity;

import com.sylelin.util.CommonUtils;
import com.sylelin.util.XmlNode;

import java.util.Vector;

class RemoteLoadTask implements Runnable
{
    final RemoteAppListView owner;
    private final String url;

    RemoteLoadTask(RemoteAppListView owner, String url)
    {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run()
    {
        Vector newItems = new Vector();
        byte[] content = CommonUtils.downloadUrl(url, false);
        if (content != null)
        {
            try
            {
                XmlNode root = XmlNode.parse(new String(content, "utf-8"));
                owner.parseItems(root, newItems);
            }
            catch (Exception e)
            {
            }
            ((Activity)owner.getContext()).runOnUiThread(new ParsedItemsRunnable(this, newItems));
        }
        
        owner.loading = false;
        owner.statusView.hideProgress();
    }
}
