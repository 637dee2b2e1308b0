package com.sylelin.store.ui;

import android.view.View;

class ShowProgressTask2 implements Runnable
{
    final WebPage page;

    ShowProgressTask2(WebPage webPage)
    {
        this.page = webPage;
    }

    @Override
    public void run()
    {
        page.progress.setVisibility(View.VISIBLE);
    }
}
