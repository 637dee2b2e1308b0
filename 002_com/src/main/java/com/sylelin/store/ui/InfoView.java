package com.sylelin.store.ui;

import android.content.Context;
import android.webkit.WebView;

/**
 * The body of the detail dialog: the game's detail page.
 */
public class InfoView extends WebView
{
    public InfoView(Context context)
    {
        super(context);
    }

    public void setInfo(String url)
    {
        loadUrl(url);
    }

    public void clearInfo()
    {
        // A blank page clears the last game's detail before the next one loads.
        loadUrl("about:blank");
    }
}
