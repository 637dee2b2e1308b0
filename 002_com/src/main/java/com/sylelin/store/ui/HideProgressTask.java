/*
 * Runnable that hides the web page's progress view; any exception thrown by that call is ignored.
 */
package com.sylelin.store.ui;

import android.view.View;

class HideProgressTask implements Runnable
{
    final WebPage page;

    HideProgressTask(WebPage webPage)
    {
        this.page = webPage;
    }

    @Override
    public void run()
    {
        try
        {
            page.progress.setVisibility(View.GONE);
        }
        catch (Exception e)
        {
        }
    }
}
