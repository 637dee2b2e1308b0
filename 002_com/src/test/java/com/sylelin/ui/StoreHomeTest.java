package com.sylelin.ui;

import static com.sylelin.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lormevo.BasicMingStore;
import com.lormevo.MingStore;
import com.lormevo.UpdateNotify;
import com.sylelin.resource.AppResources;
import com.sylelin.store.ui.BlockView;
import com.sylelin.store.ui.WebPage;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.tools.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class StoreHomeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    StoreServer store;
    File games;

    @Before
    public void setUp() throws Exception {
        useStorage(folder.newFolder("sdcard"));
        games = folder.newFolder("store");
        gameJar(games, "zeta", "Zeta Run");
        gameJar(games, "alpha", "Alpha Cave");
        // Moving alpha one minute back and mid two minutes back gives a fixed newest-first order:
        // zeta, alpha, mid.
        new File(games, "alpha.jar").setLastModified(System.currentTimeMillis() - 60000);
        gameJar(games, "mid", "Mid Maze");
        new File(games, "mid.jar").setLastModified(System.currentTimeMillis() - 120000);
        // listFiles has no defined order. The catalog order comes from the timestamps above, not
        // from this list.
        store = new StoreServer(Arrays.asList(games.listFiles())).start(80);
    }

    @After
    public void tearDown() {
        closeAll();
        store.stop();
        // store.page is a JVM-wide property set by catalogSortsPagesAndDownloads. It is cleared so
        // it cannot reach later tests.
        System.clearProperty("store.page");
    }

    /**
     * Opens the store home and allows 1.5 s for its tiles to load.
     */
    Activity home() throws Exception {
        Activity activity = open(MingStore.class, new Intent()).get();
        settle(1500);
        return activity;
    }

    static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void homeShowsTilesStartsUpdatesAndSendsShortcut() throws Exception {
        Activity activity = home();
        assertEquals(Arrays.asList("Game Store", "My Games", "Search", "News"), texts(screen(activity)));
        Application app = RuntimeEnvironment.getApplication();
        // Opening the home starts UpdateNotify as a service and broadcasts an INSTALL_SHORTCUT
        // named My Games.
        assertEquals(UpdateNotify.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("My Games", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }

    @Test
    public void webTileTakesNoClickAndKeepsItsPage() throws Exception {
        Activity activity = home();
        WebPage page = DetailTest.find(screen(activity), WebPage.class);
        // The WebPage sits two levels below its tile.
        BlockView news = (BlockView) page.getParent().getParent();
        assertEquals("News", news.getName());
        news.performClick();
        settle(300);
        assertEquals(Arrays.asList("Game Store", "My Games", "Search", "News"), texts(screen(activity)));
        // The same WebPage instance is still present, so the click did not rebuild the page.
        assertSame(page, DetailTest.find(screen(activity), WebPage.class));
        WebView web = DetailTest.find(page, WebView.class);
        assertEquals("http://www.store.example/web/index.html", shadowOf(web).getLastLoadedUrl());
        // A tile of a type the home has no list for is ignored too
        BlockView store = DetailTest.find(screen(activity), BlockView.class);
        store.setType("video");
        store.performClick();
        assertEquals(Arrays.asList("Game Store", "My Games", "Search", "News"), texts(screen(activity)));
    }

    @Test
    public void backAsksBeforeLeavingUnlessToldNotTo() throws Exception {
        Activity activity = home();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList("Info", "Exit now?", "Yes", "No"), texts(dialog()));
        click(dialog(), "No");
        settle(100);
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(dialog(), "Yes");
        settle(100);
        assertTrue(activity.isFinishing());

        // With need=false, Back finishes at once without the Exit dialog.
        Intent intent = new Intent().putExtra("need", false);
        Activity basic = open(BasicMingStore.class, intent).get();
        basic.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(basic.isFinishing());
    }

    @Test
    public void catalogSortsPagesAndDownloads() throws Exception {
        System.setProperty("store.page", "2");
        Activity activity = home();
        click(screen(activity), "Game Store");
        settle(1500);
        // Newest first, and the last row asks for the next page
        assertEquals(Arrays.asList("Game Store", "Zeta Run", "Alpha Cave", "Mid Maze"), texts(screen(activity)));
        images(screen(activity)).get(2).performClick();
        settle(1500);
        // After the third image is clicked, the rows follow name order: Alpha, Mid, Zeta.
        assertEquals(Arrays.asList("Game Store", "Alpha Cave", "Mid Maze", "Zeta Run"), texts(screen(activity)));

        click(screen(activity), "Mid Maze");
        assertEquals(Arrays.asList("Mid Maze", "Download", "Cancel"), texts(dialog()));
        click(dialog(), "Download");
        settle(1500);
        // appsDir is joined without a separator, so it must already end with one.
        assertTrue(new File(AppResources.appsDir + "mid/mid.jar").exists());
        assertEquals(Arrays.asList("Game Store", "Alpha Cave", AppResources.separator, "Mid Maze", "Zeta Run"),
                texts(screen(activity)));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the mark's String.hashCode, giving one download notification per
        // game.
        Notification done = shadowOf(manager).getNotification("mid".hashCode());
        assertEquals("Download success", done.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification carries the mark "mid" to whatever it opens.
        assertEquals("mid", shadowOf(done.contentIntent).getSavedIntent().getStringExtra("mark"));
    }

    @Test
    public void searchFindsGamesByName() throws Exception {
        Activity activity = home();
        click(screen(activity), "Search");
        type(screen(activity), "maze");
        images(screen(activity)).get(0).performClick();
        settle(1500);
        assertEquals(Arrays.asList("Search", "maze", "Mid Maze"), texts(screen(activity)));
    }

    @Test
    public void installedListPlaysOrOffersTheStore() throws Exception {
        Activity activity = home();
        click(screen(activity), "My Games");
        settle(500);
        // With nothing installed, My Games offers Go, which leads to the catalog.
        assertEquals(Arrays.asList("Info", "Nothing found", "Go", "Back"), texts(dialog()));
        click(dialog(), "Go");
        settle(1500);
        assertTrue(texts(screen(activity)).contains("Zeta Run"));

        install(new File(games, "alpha.jar"), "alpha");
        // Back returns to the home before My Games is opened again.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(screen(activity), "My Games");
        settle(500);
        List<String> rows = texts(screen(activity));
        assertEquals(Arrays.asList("My Games", "Alpha Cave"), rows);
        click(screen(activity), "Alpha Cave");
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("alpha", play.getStringExtra("mark"));
        assertEquals("GameMIDlet", play.getStringExtra("main_class"));
    }

    @Test
    public void recentGamesInPlayOrder() throws Exception {
        Activity activity = home();
        images(screen(activity)).get(0).performClick();
        settle(500);
        assertEquals(Arrays.asList("Info", "No recent games", "Back"), texts(dialog()));

        install(new File(games, "alpha.jar"), "alpha");
        install(new File(games, "zeta.jar"), "zeta");
        // Alpha is passed first and zeta second. Recent lists Zeta Run before Alpha Cave, so the
        // latest call comes first.
        com.sylelin.store.ui.AppLauncherView.removeFromPlayList("alpha");
        com.sylelin.store.ui.AppLauncherView.removeFromPlayList("zeta");
        click(dialog(), "Back");
        settle(100);
        images(screen(activity)).get(0).performClick();
        settle(500);
        assertEquals(Arrays.asList("Recent", "Zeta Run", "Alpha Cave"), texts(screen(activity)));
    }
}
