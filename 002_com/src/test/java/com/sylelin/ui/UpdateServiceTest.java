package com.sylelin.ui;

import static com.sylelin.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.lormevo.MingStore;
import com.lormevo.UpdateNotify;
import com.sylelin.resource.AppResources;

import java.util.Arrays;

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
public class UpdateServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    NotificationManager manager;

    @Before
    public void setUp() {
        // Strings are loaded before any service is built, because the notification texts below are
        // checked.
        AppResources.loadStrings(Robolectric.buildActivity(Activity.class).get());
        manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void timerPostsOneNotificationCountingTheUpdates() throws Exception {
        // Two games are served, so the text counts 2.
        StoreServer store = new StoreServer(Arrays.asList(gameJar(folder.getRoot(), "a", "A"),
                gameJar(folder.getRoot(), "b", "B"))).start(80);
        try {
            UpdateNotify service = Robolectric.buildService(UpdateNotify.class).create().get();
            settle(1000);
            // The notification is looked up by the fixed id the service posts under.
            Notification notification = shadowOf(manager).getNotification(19172439);
            assertEquals("Update", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("2 games to update", notification.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(MingStore.class.getName(),
                    shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
            // A second run replaces that notification instead of adding one, so the count stays 1.
            service.run();
            assertEquals(1, shadowOf(manager).size());
        } finally {
            // The server is stopped even if an assertion fails, leaving port 80 free for the next
            // test.
            store.stop();
        }
    }

    @Test
    public void noAnswerPostsNothing() throws Exception {
        // No server is started, so the update request gets no answer.
        Robolectric.buildService(UpdateNotify.class).create();
        settle(1000);
        assertEquals(0, shadowOf(manager).size());
    }
}
