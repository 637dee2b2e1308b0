/*
 * Runnable that makes the web page's progress view visible when run.
 */
package com.sylelin.store.ui;

import android.view.View;

class ShowPageProgressTask implements Runnable
{
    final WebPage page;

    ShowPageProgressTask(WebPage webPage)
    {
        this.page = webPage;
    }

    @Override
    public void run()
    {
        page.progress.setVisibility(View.VISIBLE);
    }
}
