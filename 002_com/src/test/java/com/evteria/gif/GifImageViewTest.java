package com.evteria.gif;

import static com.sylelin.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.app.Activity;
import android.graphics.Color;

import com.sylelin.util.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GifImageViewTest {

    @After
    public void close() {
        closeAll();
    }

    @Test
    public void multiFrameGifPlaysEachFrameInTurn() throws Exception {
        Activity activity = open(Activity.class, new Intent()).get();
        GifImageView view = new GifImageView(activity);
        activity.setContentView(view);
        view.setSource(CommonUtils.readAll(getClass().getResourceAsStream("/examples/spin.gif")));
        // Decoding runs off the main thread, so the frame count and delays are read only after all
        // three frames have arrived.
        settleUntil(() -> view.decoder.getFrameCount() == 3, 5000);
        assertEquals(200, view.decoder.getDelay(1));
        Set<Integer> shown = new LinkedHashSet<Integer>();
        // At the 200 ms delay asserted above, 1.5 s spans several frame changes. Polling every 50
        // ms should therefore sample each of the three colours at least once.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            settle(50);
            // Polls made while frame is still null are skipped, not counted as a colour.
            if (view.frame != null)
                shown.add(view.frame.getPixel(0, 0));
        }
        assertTrue(shown.toString(), shown.contains(Color.rgb(0xC0, 0x39, 0x2B)));
        assertTrue(shown.toString(), shown.contains(Color.rgb(0x27, 0xAE, 0x60)));
        assertTrue(shown.toString(), shown.contains(Color.rgb(0x29, 0x80, 0xB9)));
        view.stopDecoder();
        assertTrue(view.decoder.isReleased());
    }

    @Test
    public void badHeaderIsReportedNotThrown() throws Exception {
        final List<String> heard = new ArrayList<String>();
        // The listener receives every outcome. A bad header must reach it exactly once, as a
        // failure, rather than escape run as an exception.
        GifDecoder decoder = new GifDecoder((success, status) -> heard.add(success + " " + status));
        decoder.setData("PNG, not a GIF".getBytes());
        // Calling run directly keeps decoding on the test thread, so the report has arrived by the
        // next line.
        decoder.run();
        assertEquals(1, heard.size());
        assertTrue(heard.get(0).startsWith("false"));
        assertEquals(0, decoder.getFrameCount());
    }
}
