package com.sylelin.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.tools.Packer;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    static final String CONFIG = "<?xml version=\"1.0\"?><config><!-- paths -->"
            + "<group><item name=\"home\" value=\"/h/ui.xml\"/></group><item name=\"lib\" value=\"/l/\"/></config>";

    @Test
    public void configReadsBackFromPackedAsset() throws Exception {
        byte[] packed = Packer.pack(CONFIG.getBytes("utf-8"));
        assertEquals("/h/ui.xml", CommonUtils.getValueFromXml(packed, "home"));
        assertEquals("/l/", CommonUtils.getValueFromXml(packed, "lib"));
        assertEquals("", CommonUtils.getValueFromXml(packed, "missing"));
        assertEquals("", CommonUtils.getValueFromXml(CONFIG.getBytes("utf-8"), "home"));
    }

    @Test
    public void readFileUnpacksOnlyWhenAsked() throws Exception {
        File file = File.createTempFile("packed", ".so");
        file.deleteOnExit();
        Files.write(file.toPath(), Packer.pack("plain".getBytes("utf-8")));
        assertEquals("plain", new String(CommonUtils.readFile(file.getPath(), true), "utf-8"));
        assertEquals(file.length(), CommonUtils.readFile(file.getPath(), false).length);
        assertNull(CommonUtils.readFile(file.getPath() + ".none", false));
    }

    @Test
    public void writeStringReadsBack() throws Exception {
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 50; i++)
            longText.append("游戏 game ");
        for (String value : new String[] { "ab", longText.toString(), null }) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            assertTrue(CommonUtils.writeString(new DataOutputStream(bytes), value));
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            assertEquals(value == null ? "" : value, CommonUtils.readString(in));
        }
    }

    @Test
    public void parseSizeReadsSizesAndColours() {
        assertEquals(120, CommonUtils.parseSize("120", 7));
        assertEquals(0xFF1BA1E2, CommonUtils.parseSize("#1BA1E2", 7));
        assertEquals(0x801BA1E2, CommonUtils.parseSize("#801BA1E2", 7));
        assertEquals(7, CommonUtils.parseSize("", 7));
        assertEquals(7, CommonUtils.parseSize("wide", 7));
    }

    @Test
    public void countdownTimerRepeatsUntilPausedAndCancelled() throws Exception {
        final int[] runs = { 0 };
        CountdownTimer timer = new CountdownTimer(new Runnable() {
            public void run() {
                runs[0]++;
            }
        }, 20);
        timer.start();
        Thread.sleep(150);
        timer.pause();
        int paused = runs[0];
        assertTrue(paused >= 3);
        Thread.sleep(60);
        assertEquals(paused, runs[0]);
        timer.cancel();
        timer.start();
        Thread.sleep(60);
        assertEquals(paused, runs[0]);
    }
}
