package com.sylelin.ui;

import static com.sylelin.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.lormevo.MingStore;
import com.lormevo.MingVMLandscapeScreen;
import com.lormevo.QuickSelectGame;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.After;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickSelectGameTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        useStorage(folder.newFolder("sdcard"));
        // One game with mark "cave" is installed before each test, so the grid has a tile to
        // click.
        install(gameJar(folder.newFolder("store"), "cave", "Cave"), "cave");
    }

    @After
    public void close() {
        closeAll();
    }

    @Test
    public void gridPlaysGamesAndOpensStore() throws Exception {
        Activity activity = open(QuickSelectGame.class, new Intent()).get();
        settle(300);
        assertEquals(Arrays.asList("My Games", "My Games", "Cave"), texts(activity.getWindow().getDecorView()));
        click(activity.getWindow().getDecorView(), "Cave");
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(MingVMLandscapeScreen.class.getName(), play.getComponent().getClassName());
        assertEquals("cave", play.getStringExtra("mark"));
        // The first image is the store entry, not a game tile.
        images(activity.getWindow().getDecorView()).get(0).performClick();
        assertEquals(MingStore.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationIdClearsNotifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Only id 7 is posted. A size of zero after opening with "nid"="7" shows it was cancelled.
        manager.notify(7, new Notification());
        open(QuickSelectGame.class, new Intent().putExtra("nid", "7"));
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void withoutStorageShowsBusyAndExits() {
        // With storage removed, the screen shows the busy dialog instead of the grid.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Activity activity = open(QuickSelectGame.class, new Intent()).get();
        assertEquals(Arrays.asList("Info", "The SD card is busy", "Cancel"), texts(dialog()));
        click(dialog(), "Cancel");
        // The main looper is idled so that work queued by Cancel has run before isFinishing is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
