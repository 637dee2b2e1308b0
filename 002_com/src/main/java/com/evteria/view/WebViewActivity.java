/*
 * Full-screen activity that loads a site, read from the "pushadSP" preferences, into a WebView
 * with JavaScript turned on and a bridge object registered as "zhidian". Links are routed through
 * getURL, which handles load, download, plain http and return-to-wall prefixes, and appends a
 * source parameter built from webMode. onCreate sets the context first, then fetches the shared
 * handler from MsgManager, then builds and loads the view.
 */
package com.evteria.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evteria.entity.RequestParams;
import com.evteria.sundry.ApkDownloader;
import com.evteria.sundry.MsgManager;

import java.util.List;

/**
 * Class to provide WebView Activity
 */
public class WebViewActivity extends Activity {

	/**
	 * WebView을 이용한 ProgressDialog
	 */
	static ProgressDialog progressDialog;

	/**
	 * Application이 구동되고 있는지 아닌지를 확인하기 위한 변수
	 */
	private boolean active = true;

	/**
	 * 광고 웹 사이트의 주소를 수신 받는다.
	 */
	private String website;

	/**
	 * 내부적으로 현재 실행된 Activity의 이름
	 */
	private String currentActivityName;

	/**
	 * 실행할 Package의 이름
	 */
	private String packageName;

	/**
	 * Context 변수
	 */
	private Context context;

	/**
	 * 광고 배너가 보여지기 위한 WebView
	 */
	private WebView webView = null;

	private SharedPreferences preferences;

	private RelativeLayout.LayoutParams webLayoutParams;

	/**
	 * Prefixes and separators for getURL: entries 0, 2, 6 and 8 are link prefixes, and entries 4
	 * and 5 form the "&source=" suffix.
	 */
	public final static String[] startStr = { "load:", "detail:", "download:", ";", "&", "source=", "http://", "ewin", "returnWall:", "?" };
	/**
	 * Static, so it is shared by every instance; when it is true at setup, the activity closes and
	 * relaunches the base package instead of loading the page.
	 */
	private static boolean backPressed = false;

	Handler msgHandler;

	private void setupWebView() {

		final PackageManager pm = getPackageManager();
		final ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// get the info from the currently running task
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(2);
		final ComponentName componentInfo = taskInfo.get(0).baseActivity;
		currentActivityName = componentInfo.getShortClassName();
		packageName = componentInfo.getPackageName();
		// Mode 0 is private access; a missing site falls back to an empty string.
		preferences = context.getSharedPreferences("pushadSP", 0);
		website = preferences.getString("webSite", "");
		aid = preferences.getString("aid", "");
		appAdId = preferences.getString("appAdId", "");

		if (backPressed) {// back
			finish();

			final Intent localIntent = pm.getLaunchIntentForPackage(packageName);
			Log.d("sdk", "localIntent start");
			if (localIntent != null) {
				startActivity(localIntent);
			} else {
				Log.d("sdk", "localIntent start is null");
			}
			return;
		}
		// The view is built only once per instance, so the JavaScript bridge is registered a
		// single time.
		if (webView == null) {
			initWebView();
		}

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(0);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// WebView Scroll Bar 제거
		webView.setVerticalScrollBarEnabled(false);
		webView.setWebViewClient(new AdWebViewClient(this));
		webView.setDownloadListener(new AdDownloadListener(this));
		webView.setWebChromeClient(new AdWebChromeClient(this));

		// The loading dialog is kept in a static field, cancelable, and shown before the page
		// starts loading.
		progressDialog = ProgressDialog.show(context, null, "加载中，请稍候....", true, true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		webLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		setContentView(webView, webLayoutParams);

		// Both branches load the same site and differ only in what they log.
		if (website != null && webView != null && !backPressed) {
			Log.d("adsdk", "load website ===22=" + website);
			webView.loadUrl(website);
			webView.requestFocus();
		} else {
			Log.d("adsdk", "load website =" + website);
			webView.loadUrl(website);
			webView.requestFocus();
		}
	}

	/**
	 * 页面转换
	 * 
	 * @param u
	 *            String 地址
	 */
	public void getURL(String u) {
		// For webMode 1 to 3 the base becomes the server root; any other mode keeps the link
		// itself as the base.
		String baseURL = u;
		switch (webMode) {
		case WAP_MODE_1:
			baseURL = "http://ad.ads.example/SmartphoneServer/";
			break;
		case WAP_MODE_2:
			baseURL = "http://ad.ads.example/SmartphoneServer/";
			break;
		case WAP_MODE_3:
			baseURL = "http://ad.ads.example/SmartphoneServer/";
			break;
		default:
			break;
		}
		if (u.startsWith(startStr[0])) {

			// Strips the prefix and the last character, then appends the stored query with every
			// '?' removed. For "load:abc;" this gives base + "abc" + "&" + query + "&source=1"
			// when webMode is 1.
			String downwallLoad = baseURL + u.substring(startStr[0].length(), u.length() - 1) + "&" + RequestParams.requestQuery.replace("?", "");
			StringBuilder sb = new StringBuilder(downwallLoad);
			sb.append(buildSourceParam(webMode));
			webView.loadUrl(sb.toString());
			lastUrl = sb.toString();
		} else if (u.startsWith(startStr[2])) {// apk直接下载 2
			// Same trimming as for load links: the text between the prefix and the final character
			// is the download URL.
			downloadUrl = u.substring(startStr[2].length(), u.length() - 1);
			startDownload(downloadUrl);
		} else if (u.startsWith(startStr[6])) {
			webView.loadUrl(u);
			lastUrl = u;
		} else if (u.startsWith(startStr[8])) {// 返回墙 8
			String url = u.substring(startStr[8].length(), u.length() - 1);
			StringBuilder sb = new StringBuilder(url);
			sb.append(MsgManager.getInstance(context).getRequestStr());
			// Return-to-wall links always send source 1 whatever webMode is, and do not update
			// lastUrl.
			sb.append(buildSourceParam(1));
			webView.loadUrl(sb.toString());

		} else {
			StringBuilder sb = new StringBuilder(u);
			sb.append(buildSourceParam(webMode));
			webView.loadUrl(sb.toString());
			lastUrl = sb.toString();
		}
	}

	public void initWebView() {

		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		// Pages loaded here can call the JavaScriptBridge methods through the global name
		// "zhidian".
		webView.addJavascriptInterface(new JavaScriptBridge(this), "zhidian");
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
	}

	private void initHandler() {
		msgHandler = MsgManager.getInstance(context).getHandler();
		if (msgHandler == null) {
			Log.d("sys", "mHandler is null");
		}
	}

	/**
	 * Starts at mode 1, so getURL uses the server root and "&source=1" by default.
	 */
	int webMode = 1;
	private String lastUrl = "";
	String aid = "";
	String appAdId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("sys", "web Activity onCreate");
		context = this;
		initHandler();
		setupWebView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean state = false;
		Log.d("sdk", "isrun====== true");
		// Reset to false in both branches, so it is false again once this method returns.
		backPressed = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back closes the activity and returns false; every other key goes to the default
			// handling.
			finish();
			backPressed = false;

			break;
		default:
			state = super.onKeyDown(keyCode, event);
			backPressed = false;
			break;
		}
		return state;
	}

	private String downloadUrl;
	private static final int WAP_MODE_1 = 1;
	private static final int WAP_MODE_2 = 2;
	private static final int WAP_MODE_3 = 3;

	public void startDownload(String url) {
		// Duration 0 is Toast.LENGTH_SHORT; the download runs on its own thread.
		Toast.makeText(context, "开始下载，请稍后。。", 0).show();
		new ApkDownloader(context, url, "4").start();
	}

	private String buildSourceParam(int nSource) {
		// Builds the source suffix: 2 gives "&source=2".
		StringBuilder nBuilder = new StringBuilder(startStr[4]);
		nBuilder.append(startStr[5]);
		nBuilder.append(nSource);
		return nBuilder.toString();
	}

}
