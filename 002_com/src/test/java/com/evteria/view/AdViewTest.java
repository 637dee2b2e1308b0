package com.evteria.view;

import static com.sylelin.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.evteria.entity.RequestParams;
import com.evteria.sundry.ApkDownloader;
import com.evteria.sundry.HttpEngine;
import com.evteria.sundry.MsgManager;
import com.evteria.sundry.UpdateInquiryNotifier;
import com.evteria.sundry.WallTask;
import com.evteria.util.CryptoUtil;
import com.evteria.util.EvteRiaUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.tools.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    StoreServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh SD folder, so files from the last test can't satisfy its exists
        // checks.
        AdSdk.reset(folder.newFolder("sd"));
        server = AdSdk.server();
    }

    @After
    public void tearDown() {
        closeAll();
        // Frees port 80 for the next test's server.
        server.stop();
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void bannerShowsTheServersAdAndItsClickDownloadsTheApp() throws Exception {
        // Returns after a single idle. Ads are fetched on other threads, so visibility is waited
        // for below.
        AdView banner = AdSdk.banner(0);
        settleUntil(() -> banner.getVisibility() == View.VISIBLE, 10000);
        assertEquals(Arrays.asList("Star Racer", "安装送20分", "Race through the stars"), texts(banner));
        // Requests carry the publisher id scrambled
        assertTrue(RequestParams.requestQuery.contains("pid=" + CryptoUtil.encrypt(RequestParams.appKey, "test")));
        // Guards the check above: if encrypt returned the plain id, a request carrying "pid=test"
        // would pass it.
        assertNotEquals("test", CryptoUtil.encrypt(RequestParams.appKey, "test"));

        banner.performClick();
        File apk = new File(com.evteria.util.StoragePaths.downloadPath + "racer.apk");
        // Notification 0 exists while the download is still running. The wait ends only once its
        // text reports completion.
        settleUntil(() -> shadowOf(notifications()).getNotification(0) != null && "下载完成，点击安装".equals(
                shadowOf(notifications()).getNotification(0).extras.getString(Notification.EXTRA_TEXT)), 10000);
        assertTrue(apk.exists());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Completing the download starts the package installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The app being added is reported once, then the receiver lets go
        assertEquals(1, receivers());
        // An added package with an empty name is enough for the receiver to unregister.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:")));
        // The broadcast is delivered through the main looper, hence the settle.
        settle(100);
        assertEquals(0, receivers());
    }

    static long receivers() {
        // Counts only MyBroadCast receivers, so other receivers the SDK registers don't change the
        // result.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver instanceof com.evteria.sundry.MyBroadCast).count();
    }

    @Test
    public void siteAdOpensItsPageInTheWebDialog() throws Exception {
        AdView banner = AdSdk.banner(0);
        settleUntil(() -> banner.getVisibility() == View.VISIBLE, 10000);
        // The next ad, handed over as the heartbeat hands it, to a banner that fades
        banner.setAnimationType(1);
        // The message carries the next ad from the request manager. Settling lets the handler and
        // the fade run.
        MsgManager.getInstance(null).getHandler().obtainMessage(1, AdView.requestManager.getRevealDetail()).sendToTarget();
        settle(300);
        assertEquals("Chess Club", texts(banner).get(0));
        banner.performClick();
        // The dialog's WebView is read directly from its field.
        WebView page = ((WebViewDialogBuilder) ShadowDialog.getLatestDialog()).webView;
        assertEquals("http://ad.ads.example/site/chess.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void requestsKeepTheirOwnParameters() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Without the wifi service, building the parameters must cope with getSystemService
        // returning null.
        Context noWifi = new ContextWrapper(app) {
            public Object getSystemService(String name) {
                return Context.WIFI_SERVICE.equals(name) ? null : super.getSystemService(name);
            }
        };
        RequestParams params = new RequestParams(noWifi, new HttpEngine(app));
        // The sizes are recorded first. Building the package and keyword lists must not grow the
        // base list or the ad list built earlier.
        int base = params.getBaseParams().size();
        List ad = params.buildAdParams();
        int adSize = ad.size();
        params.buildPackageParams("com.example.racer", "2");
        List keyword = params.buildKeywordParams("1");
        assertEquals(adSize, ad.size());
        assertTrue(keyword.contains(new BasicNameValuePair("packageName", "com.example.racer")));
        assertEquals(base, params.getBaseParams().size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureFromAUrlIsSavedAndDecoded() throws Exception {
        // Storage is mounted so the picture can be written under picDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Bitmap picture = EvteRiaUtil.getBitmapFromURL("http://ads.example/pic/racer.png");
        assertEquals(40, picture.getWidth());
        assertTrue(new File(com.evteria.util.StoragePaths.picDir + "racer.png").exists());
    }

    @Test
    public void newerVersionIsOffered() throws Exception {
        AdSdk.banner(0);
        settleUntil(() -> dialog() != null, 10000);
        assertEquals(Arrays.asList("MingVM Store 1.1", "Faster downloads and new games.", "马上升级", "暂不升级"), texts(dialog()));
        click(dialog(), "马上升级");
        File apk = new File(com.evteria.util.StoragePaths.downloadPath + "store.apk");
        settleUntil(apk::exists, 10000);
        assertTrue(apk.exists());
        // By the time the apk exists, the offer dialog has been closed.
        assertNull(dialog());
    }

    @Test
    public void pointsAreReadAndSpent() throws Exception {
        // Settling 300 ms lets the banner's start-up requests finish before points are read.
        AdView banner = AdSdk.banner(300);
        Context context = banner.getContext();
        // The server holds 100 points. Spending 30 leaves 70, which the asynchronous inquiry below
        // reports; 500 exceeds what is held and is refused.
        assertEquals(100, AdView.inquiryInquiry(context));
        assertTrue(AdView.costInquiry(30, context));
        assertFalse(AdView.costInquiry(500, context));
        final List<Object> heard = new ArrayList<Object>();
        UpdateInquiryNotifier notifier = new UpdateInquiryNotifier() {
            public void onInquiryResult(int integral) {
                heard.add(integral);
            }

            public void onCostResult(boolean success) {
                heard.add(success);
            }
        };
        banner.getInquiryInquiry(context, notifier);
        // Each answer is awaited before the next call, so the order in heard is fixed. Spending 70
        // from 70 then succeeds.
        settleUntil(() -> heard.size() == 1, 10000);
        banner.costInquiryInquiry(context, 70, notifier);
        settleUntil(() -> heard.size() == 2, 10000);
        assertEquals(Arrays.asList(70, true), heard);

        // With no active network, the calls return 0 and false and show a toast.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(0, AdView.inquiryInquiry(context));
        assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(AdView.costInquiry(1, context));
    }

    @Test
    public void wallsOpenTheirPagesAndFollowTheirLinks() throws Exception {
        AdView banner = AdSdk.banner(300);
        banner.startrecommendWall(banner.getContext());
        WebViewDialogBuilder wall = (WebViewDialogBuilder) ShadowDialog.getLatestDialog();
        String query = AdView.requestManager.getRequestEntityName();
        assertEquals("http://ad.ads.example/SmartphoneServer/wall/mutualList.shtml" + query, shadowOf(wall.webView).getLastLoadedUrl());
        wall.follow("load:wall/myList.shtml?page=2;");
        // The query begins with "?". substring(1) drops it so the query can follow the page's own
        // "?page=2&". Links followed here end with source=2.
        assertEquals("http://ad.ads.example/SmartphoneServer/wall/myList.shtml?page=2&" + query.substring(1) + "&source=2",
                shadowOf(wall.webView).getLastLoadedUrl());
        wall.follow("download:http://ads.example/apk/racer.apk;");
        File apk = new File(com.evteria.util.StoragePaths.downloadPath + "racer.apk");
        settleUntil(apk::exists, 10000);
        assertTrue(apk.exists());
        wall.dismiss();
        banner.startYourselfWall(banner.getContext());
        assertTrue(shadowOf(((WebViewDialogBuilder) ShadowDialog.getLatestDialog()).webView).getLastLoadedUrl()
                .startsWith("http://ad.ads.example/SmartphoneServer/wall/myList.shtml?pid="));

        final List<Object> lists = new ArrayList<Object>();
        // Replacing the handler captures WallTask's list instead of letting the banner show it.
        MsgManager.getInstance(null).setHandler(new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                lists.add(msg.obj);
            }
        });
        new WallTask(AdView.requestManager, "", "").start();
        settleUntil(() -> !lists.isEmpty(), 10000);
        // The stub data holds two wall entries.
        assertEquals(2, ((List) lists.get(0)).size());
    }

    @Test
    public void serverFailuresLeaveTheBannerHidden() throws Exception {
        // The first round has no server at all, so every request fails to connect.
        server.stop();
        AdView banner = AdSdk.banner(800);
        assertEquals(View.GONE, banner.getVisibility());

        // The second round has a server that answers, but with broken JSON and empty objects.
        File broken = folder.newFolder("broken");
        new File(broken, "ads/reveal").mkdirs();
        Files.write(new File(broken, "ads/reveal/1.json").toPath(), "{not json".getBytes());
        Files.write(new File(broken, "ads/points.json").toPath(), "{\"points\": 0}".getBytes());
        Files.write(new File(broken, "ads/init.json").toPath(), "oops".getBytes());
        Files.write(new File(broken, "ads/version.json").toPath(), "{}".getBytes());
        server = new StoreServer(new ArrayList<File>()).withAds(broken).start(80);
        // A second reset drops the first banner's statics, so the new banner starts against the
        // broken server.
        AdSdk.reset(folder.newFolder("sd2"));
        banner = AdSdk.banner(800);
        assertEquals(View.GONE, banner.getVisibility());
        // Failed parsing must not finish the host activity.
        assertFalse(((Activity) banner.getContext()).isFinishing());
    }
}
