package com.evteria.view;

import static com.sylelin.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.After;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.tools.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class SlideAdViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Slides differ in their top-left pixel, so its colour identifies the slide being shown.
     */
    static int shown(SlideAdView view) {
        Bitmap slide = ((BitmapDrawable) view.slideImage.getDrawable()).getBitmap();
        return slide.getPixel(0, 0);
    }

    @After
    public void close() {
        closeAll();
    }

    @Test
    public void slidesFromTheServerShowInTurn() throws Exception {
        AdSdk.reset(folder.newFolder("sd"));
        StoreServer server = AdSdk.server();
        try {
            Activity activity = open(Activity.class, new Intent()).get();
            SlideAdView view = new SlideAdView(activity);
            activity.setContentView(view);
            // items is set once the server's slide list arrives.
            settleUntil(() -> view.items != null, 10000);
            assertEquals(2, view.items.size());
            int first = shown(view);
            // Advancing the main looper's clock by one slide interval shows the next slide. With
            // two items, a second step wraps back to the first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SlideHandler.SLIDE_MS));
            int second = shown(view);
            assertNotEquals(first, second);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SlideHandler.SLIDE_MS));
            assertEquals(first, shown(view));
        } finally {
            // Stopped in finally, so port 80 is freed even when an assertion fails.
            server.stop();
        }
    }
}
