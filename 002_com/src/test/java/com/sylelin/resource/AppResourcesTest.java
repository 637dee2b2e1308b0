package com.sylelin.resource;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    @Test
    public void stringsAndAssetsLoad() {
        // setup() takes the activity through create, start and resume, so strings and assets load
        // from a live context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppResources.loadStrings(activity);
        AppResources.init(activity);
        AppResources res = AppResources.getInstance();

        assertEquals("My Games", AppResources.myGamesLabel);
        assertEquals("Recommend Games", AppResources.recommendGamesLabel);
        assertEquals("admob_adView_320_50_test_1", AppResources.adTestId1);
        assertEquals("/sdcard/mingvm/ui.xml", AppResources.homePath);
        // libPath is only checked for being non-empty, unlike the exact values above.
        assertFalse(AppResources.libPath.isEmpty());
        assertFalse(activity.isFinishing());
        assertNotNull(res.getTypeface());
        assertNotNull(res.getIconBitmap());
        assertNotNull(res.getCloseBitmap());
        assertNotNull(res.getBackBitmap());
    }
}
