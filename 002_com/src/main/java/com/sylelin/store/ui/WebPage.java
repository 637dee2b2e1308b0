package com.sylelin.store.ui;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sylelin.web.Plugin;
import com.sylelin.web.PluginCommand;

/**
 * A store web page with a spinner while it loads. Its script reaches the store as "plugin": a
 * call hands over a game entry "mark,name,class,path", which opens the game's detail dialog.
 */
public class WebPage extends RelativeLayout implements PluginCommand
{
    WebView webView;
    ProgressBar progress;

    public WebPage(Context context)
    {
        super(context);
        webView = new WebView(context);
        // JavaScript is on so the page can reach the plugin interface added below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.addJavascriptInterface(new Plugin((Activity) context, this), "plugin");
        webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(webView);

        progress = new ProgressBar(context);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.addRule(CENTER_IN_PARENT);
        progress.setLayoutParams(progressParams);
        // Added after the WebView so the spinner draws on top of the page.
        addView(progress);
    }

    public void loadUrl(String url)
    {
        showProgress();
        webView.loadUrl(url);
    }

    /**
     * Posts to the UI thread, so it can be called from the page client or a worker thread.
     */
    public void showProgress()
    {
        ((Activity) getContext()).runOnUiThread(new ShowPageProgressTask(this));
    }

    public void hideProgress()
    {
        ((Activity) getContext()).runOnUiThread(new HideProgressTask(this));
    }

    @Override
    public void call(String id, String param)
    {
        // The entry is parsed on its own thread rather than the script's calling thread; id is not
        // used here.
        new Thread(new ParseEntryTask(this, param)).start();
    }
}
