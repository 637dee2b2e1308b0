package com.sylelin.ui;

import static com.sylelin.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.evteria.view.AdSdk;
import com.evteria.view.AdView;
import com.evteria.view.ZhidianManager;
import com.google.ads.AdsView;
import com.lormevo.BasicMingStore;
import com.lormevo.MingVMLandscapeScreen;
import com.lormevo.SingleRun;
import com.wooboo.adlib_android.WoobooAdView;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.tools.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    StoreServer server;
    PromoActivity activity;

    @Before
    public void setUp() throws Exception {
        AdSdk.reset(folder.newFolder("sd"));
        // Play Now writes under the SD card's own apps folder
        useStorage(new File("/sdcard/mingvm"));
        // Stub URLs name no port, so http falls back to 80. The server must listen there.
        server = new StoreServer(Arrays.asList(new File("target/assets/game.jar"))).withAds(new File("../stubs/data")).start(80);
        activity = open(SingleRun.class, new Intent()).get();
        // Waits up to 10 s for three banners and eleven expanded rows, which the tests below index
        // into.
        settleUntil(() -> activity.adlayout != null && activity.adlayout.getChildCount() == 3
                && activity.expandlayout.getChildCount() == 11, 10000);
    }

    @After
    public void tearDown() {
        closeAll();
        server.stop();
    }

    View screen() {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void promoShowsTheAppThenThePromoPage() {
        // Reading order is two ad labels, a line ending in " downloaded", then the three buttons.
        assertEquals(Arrays.asList("admob_layout_320_50_test", "admob_layout_320_50_test"), texts(screen()).subList(0, 2));
        assertTrue(texts(screen()).get(2).endsWith(" downloaded"));
        assertEquals(Arrays.asList("Play Now", "More Games", "More recommended games"), texts(screen()).subList(3, 6));
        assertTrue(texts(activity.expandlayout).containsAll(Arrays.asList("Recommend Games", "Game", "The demo J2ME game",
                "Chess Club", "Chess with friends online")));
        // One banner per ad element, the bundled SDK's started with the built-in id
        assertEquals(3, activity.adlayout.getChildCount());
        assertEquals("AdMob banner a1500000000000 (ad requested)", ((AdsView) find(AdsView.class)).getText().toString());
        assertEquals("Wooboo banner d_2", ((WoobooAdView) find(WoobooAdView.class)).getText().toString());
        assertNotNull(find(AdView.class));
        assertEquals("e", ZhidianManager.getId());

        assertTrue(click(screen(), "Chess with friends online"));
        assertEquals("http://ad.ads.example/site/chess.html", shadowOf(activity).getNextStartedActivity().getDataString());
        click(screen(), "More recommended games");
        assertEquals("http://www.store.example/web/index.html", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Looks only at direct children of adlayout, unlike DetailTest.find. It returns null if none
     * has the type.
     */
    View find(Class<?> type) {
        for (int i = 0; i < activity.adlayout.getChildCount(); i++)
            if (type.isInstance(activity.adlayout.getChildAt(i)))
                return activity.adlayout.getChildAt(i);
        return null;
    }

    @Test
    public void playNowPlaysTheBundledGameAndMoreGamesOpensTheStore() throws Exception {
        click(screen(), "Play Now");
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(MingVMLandscapeScreen.class.getName(), play.getComponent().getClassName());
        String mark = play.getStringExtra("mark");
        // The jar is written to apps/<mark>/<mark>.jar under /sdcard/mingvm, whatever mark the
        // intent carries.
        assertTrue(new File("/sdcard/mingvm/apps/" + mark + "/" + mark + ".jar").exists());
        assertEquals("GameMIDlet", play.getStringExtra("main_class"));

        click(screen(), "More Games");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(BasicMingStore.class.getName(), store.getComponent().getClassName());
        // The default is true, so a missing extra fails. The store must be sent need=false
        // explicitly.
        assertFalse(store.getBooleanExtra("need", true));
    }

    @Test
    public void backAsksToQuit() throws Exception {
        // A dialog appears by itself after startup. It is dismissed first so that the quit dialog
        // is the one read below.
        settleUntil(() -> dialog() != null, 5000);
        click(dialog(), "暂不升级");
        settle(100);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList("Info", "Are you sure you want to quit?", "Yes", "No"), texts(dialog()));
        click(dialog(), "No");
        settle(100);
        assertFalse(activity.isFinishing());
        // Menu brings up the quit dialog just as Back does. This time Yes finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        click(dialog(), "Yes");
        settle(100);
        assertTrue(activity.isFinishing());
    }
}
