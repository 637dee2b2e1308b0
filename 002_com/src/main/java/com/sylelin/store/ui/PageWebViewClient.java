/*
 * Keeps every link inside the page's own web view: each navigation shows progress and loads in
 * that view, and returning true stops the system from handling it. Progress is hidden when a page
 * finishes, and load errors are ignored.
 */
package com.sylelin.store.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient
{
    final WebPage page;

    PageWebViewClient(WebPage webPage)
    {
        this.page = webPage;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        page.hideProgress();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        page.showProgress();
        page.webView.loadUrl(url);
        return true;
    }
}
