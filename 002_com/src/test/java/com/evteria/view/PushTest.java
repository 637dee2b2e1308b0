package com.evteria.view;

import static com.sylelin.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.evteria.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.tools.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    StoreServer server;

    @Before
    public void setUp() throws Exception {
        AdSdk.reset(folder.newFolder("sd"));
        server = AdSdk.server();
    }

    @After
    public void tearDown() {
        closeAll();
        server.stop();
    }

    @Test
    public void pushAdIsPostedAfterInitsFirstTime() throws Exception {
        // The banner only needs to start; the push is sent on init's schedule.
        AdView banner = AdSdk.banner(0);
        Context context = banner.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // init turns push on with a first push after 3 s
        settleUntil(() -> shadowOf(manager).getNotification(21) != null, 20000);
        Notification push = shadowOf(manager).getNotification(21);
        assertEquals("A new season starts today", push.tickerText);
        assertEquals(Arrays.asList("Chess Club", "A new season starts today"),
                texts(push.contentView.apply(context, null)));
        assertEquals(WebViewActivity.class.getName(),
                shadowOf(push.contentIntent).getSavedIntent().getComponent().getClassName());
        // The pushed site is saved in preferences, where WebViewActivity reads it.
        assertEquals("http://ad.ads.example/site/chess.html",
                context.getSharedPreferences("pushadSP", 0).getString("webSite", ""));
    }

    @Test
    public void webScreenShowsThePushedSiteAndFollowsItsLinks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Stores what the push would have saved, so this screen opens without a banner or push.
        app.getSharedPreferences("pushadSP", 0).edit().putString("webSite", "http://ad.ads.example/site/chess.html").commit();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, WebViewActivity.class);
        // The running task list shows WebViewActivity as the base of the only task.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));

        WebViewActivity activity = open(WebViewActivity.class, new Intent()).get();
        WebView web = find((android.view.ViewGroup) activity.getWindow().getDecorView());
        assertEquals("http://ad.ads.example/site/chess.html", shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("zhidian"));
        // progressDialog is static, so it is read from the class.
        assertTrue(WebViewActivity.progressDialog.isShowing());
        // Reaching 100 % progress closes the dialog.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(WebViewActivity.progressDialog.isShowing());

        // load: links join the server's wall path, the request query and source=1. The banner's
        // web dialog uses source=2 instead.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "load:wall/mutualList.shtml?page=1;");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://ad.ads.example/SmartphoneServer/wall/mutualList.shtml?page=1&"));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&source=1"));
        // returnWall: loads the address it carries.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "returnWall:http://ad.ads.example/SmartphoneServer/wall/myList.shtml;");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://ad.ads.example/SmartphoneServer/wall/myList.shtml"));
        // The download starts with a toast and saves into downloadPath.
        shadowOf(web).getDownloadListener().onDownloadStart("http://ads.example/apk/racer.apk", "", "", "", 0);
        assertEquals("开始下载，请稍后。。", ShadowToast.getTextOfLatestToast());
        File apk = new File(StoragePaths.downloadPath + "racer.apk");
        settleUntil(apk::exists, 10000);
        assertTrue(apk.exists());

        // Another key leaves the screen to open as before
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // After a key other than Back, opening the screen again leaves it running.
        assertFalse(open(WebViewActivity.class, new Intent()).get().isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search that returns the first WebView found, or null if there is none.
     */
    static WebView find(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView)
                return (WebView) group.getChildAt(i);
            if (group.getChildAt(i) instanceof android.view.ViewGroup) {
                WebView found = find((android.view.ViewGroup) group.getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
