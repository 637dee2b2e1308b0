package com.evteria.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evteria.entity.RequestParams;
import com.evteria.sundry.ApkDownloader;
import com.evteria.sundry.MsgManager;

/**
 * A dialog showing an ad page or wall (type 0 points wall, 1 the ad's site, 2 recommend wall, 3
 * own wall). Its links follow the schemes of WebViewActivity.startStr as getURL does: "load:" a
 * wall page, "download:" an app, "returnWall:" back to the wall, "http://" as it is, others with
 * the source.
 */
public class WebViewDialogBuilder extends Dialog {
	static final String WALL_BASE = "http://ad.ads.example/SmartphoneServer/";
	final WebView webView;
	private final int type;

	public WebViewDialogBuilder(Context context, String url, int width, int height, int type) {
		super(context);
		this.type = type;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				follow(link);
				return true;
			}
		});
		setContentView(webView);
		// The size is set before the page loads. reload can change it later.
		reload(width, height);
		webView.loadUrl(url);
	}

	void follow(String link) {
		// Indexes 0, 2, 6 and 8 are the link schemes. 4 and 5 make up the source suffix.
		String[] start = WebViewActivity.startStr;
		String source = start[4] + start[5];
		// Drops the scheme and the last character, then joins the wall base, the query without its
		// '?', the source and this dialog's type.
		if (link.startsWith(start[0])) {
			webView.loadUrl(WALL_BASE + link.substring(start[0].length(), link.length() - 1) + "&"
					+ RequestParams.requestQuery.replace("?", "") + source + type);
		} else if (link.startsWith(start[2])) {
			// The last character is cut here too.
			new ApkDownloader(getContext(), link.substring(start[2].length(), link.length() - 1), "4").start();
		} else if (link.startsWith(start[6])) {
			webView.loadUrl(link);
		} else if (link.startsWith(start[8])) {
			// Back to the wall always carries type 1, not this dialog's type.
			webView.loadUrl(link.substring(start[8].length(), link.length() - 1)
					+ MsgManager.getInstance(getContext()).getRequestStr() + source + 1);
		} else {
			// Any other link gets the source and type appended.
			webView.loadUrl(link + source + type);
		}
	}

	public void reload(int width, int height) {
		getWindow().setLayout(width, height);
	}
}
