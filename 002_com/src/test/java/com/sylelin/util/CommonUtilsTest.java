package com.sylelin.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.tools.Packer;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    /**
     * The XML holds a comment and an item nested in a group, so lookup is not limited to top-level
     * items.
     */
    static final String CONFIG = "<?xml version=\"1.0\"?><config><!-- paths -->"
            + "<group><item name=\"home\" value=\"/h/ui.xml\"/></group><item name=\"lib\" value=\"/l/\"/></config>";

    @Test
    public void configReadsBackFromPackedAsset() throws Exception {
        byte[] packed = Packer.pack(CONFIG.getBytes("utf-8"));
        assertEquals("/h/ui.xml", CommonUtils.getValueFromXml(packed, "home"));
        assertEquals("/l/", CommonUtils.getValueFromXml(packed, "lib"));
        // A name that is not present gives "" rather than null.
        assertEquals("", CommonUtils.getValueFromXml(packed, "missing"));
        // Unpacked XML gives "" even for a name it contains, so the input has to be packed.
        assertEquals("", CommonUtils.getValueFromXml(CONFIG.getBytes("utf-8"), "home"));
    }

    @Test
    public void readFileUnpacksOnlyWhenAsked() throws Exception {
        File file = File.createTempFile("packed", ".so");
        file.deleteOnExit();
        Files.write(file.toPath(), Packer.pack("plain".getBytes("utf-8")));
        assertEquals("plain", new String(CommonUtils.readFile(file.getPath(), true), "utf-8"));
        // With false, the raw bytes come back, so the length equals the file size.
        assertEquals(file.length(), CommonUtils.readFile(file.getPath(), false).length);
        // A missing file gives null rather than an exception.
        assertNull(CommonUtils.readFile(file.getPath() + ".none", false));
    }

    @Test
    public void writeStringReadsBack() throws Exception {
        StringBuilder longText = new StringBuilder();
        // 50 copies of this 8-character text make 400 characters, or 600 UTF-8 bytes, which is
        // more than one length byte can count.
        for (int i = 0; i < 50; i++)
            longText.append("游戏 game ");
        for (String value : new String[] { "ab", longText.toString(), null }) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            assertTrue(CommonUtils.writeString(new DataOutputStream(bytes), value));
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            // null is written and read back as "".
            assertEquals(value == null ? "" : value, CommonUtils.readString(in));
        }
    }

    @Test
    public void unzipPutsFoldersUnderTheTarget() throws Exception {
        File zip = File.createTempFile("native", ".zip");
        zip.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // A directory entry comes before its file, so unzip has to create lib/ under the
            // target.
            out.putNextEntry(new ZipEntry("lib/"));
            out.putNextEntry(new ZipEntry("lib/a.txt"));
            out.write("a".getBytes());
        }
        File target = Files.createTempDirectory("target").toFile();
        assertTrue(CommonUtils.unzip(zip.getPath(), target.getPath() + "/"));
        assertEquals("a", new String(Files.readAllBytes(new File(target, "lib/a.txt").toPath())));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void iconReadsWholeFromACompressedJarEntry() throws Exception {
        // Seeded noise barely compresses, so the deflated PNG entry is too large for a single read
        // call to return it whole.
        BufferedImage noise = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 200; y++)
                noise.setRGB(x, y, random.nextInt());
        File jar = File.createTempFile("icon", ".jar");
        jar.deleteOnExit();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new ZipEntry("res/drawable/icon.png"));
            ImageIO.write(noise, "png", out);
        }
        // Pixel (199,199) is the last one decoded, so it matches only if the whole entry was read.
        assertEquals(noise.getRGB(199, 199), CommonUtils.loadIconFromJar(jar).getPixel(199, 199));
    }

    @Test
    public void textAndLinksAreKept() {
        assertEquals("A游 b\\", CommonUtils.unescapeUnicode("\\u0041\\u6e38 b\\"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertTrue(CommonUtils.openUri(activity, "https://www.store.example/"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void parseSizeReadsSizesAndColours() {
        assertEquals(120, CommonUtils.parseSize("120", 7));
        // Six hex digits get alpha FF. Eight digits keep their own alpha.
        assertEquals(0xFF1BA1E2, CommonUtils.parseSize("#1BA1E2", 7));
        assertEquals(0x801BA1E2, CommonUtils.parseSize("#801BA1E2", 7));
        // Empty or non-numeric text falls back to the default, 7.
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
        // 150 ms at a 20 ms interval allows about seven runs. Three leaves room for slow
        // scheduling.
        assertTrue(paused >= 3);
        Thread.sleep(60);
        assertEquals(paused, runs[0]);
        timer.cancel();
        // start after cancel does not resume the runs.
        timer.start();
        Thread.sleep(60);
        assertEquals(paused, runs[0]);
    }
}
