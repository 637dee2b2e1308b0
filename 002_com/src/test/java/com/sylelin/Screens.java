package com.sylelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylelin.resource.AppResources;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * What the start and the tests do as a user would: let the main looper and the app's threads
 * settle, read the texts on screen, click, type; and the storage they need.
 */
public class Screens {

    /**
     * Static, so it outlives any one test. closeAll must run after each test, or activities and
     * their timers leak into the next.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /** Opens an activity as the launcher would; closeAll closes it. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** Closes what the test opened, so that its timers and windows don't reach the next test. */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                // An activity the test has already finished or destroyed throws here. The
                // exception is ignored so the rest still close.
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
            }
        }
        opened.clear();
    }

    /**
     * Runs due main-looper tasks and sleeps 50 ms between rounds so background threads can post.
     * The last idle catches whatever they posted during the final sleep.
     */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until done says so, for at most millis. */
    public static void settleUntil(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked first, so one that is already true costs nothing. On timeout
        // this returns without failing, leaving the caller's assertion to report.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end)
            settle(50);
    }

    /** The texts shown under view, in drawing order. */
    public static List<String> texts(View view) {
        List<String> found = new ArrayList<String>();
        collectTexts(view, found);
        return found;
    }

    private static void collectTexts(View view, List<String> found) {
        // Views that are not visible are skipped together with their children; empty texts are
        // skipped too.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), found);
    }

    /** The showing dialog's window, or null. */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is considered, and one already dismissed counts as none.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** Clicks the view showing text (or its clickable parent); a row of a list is clicked as an item. */
    public static boolean click(View view, String text) {
        if (view == null)
            return false;
        // contentEquals lets styled text match a plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            // Walks up from the text to the first clickable ancestor. A row inside an AdapterView
            // is clicked through the list, so its item listener fires.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    return list.performItemClick(v, position, list.getItemIdAtPosition(position));
                }
                if (v.isClickable())
                    return v.performClick();
            }
        }
        // Depth first, and the first match wins.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (click(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /** The clickable images shown under view, in drawing order. */
    public static List<View> images(View view) {
        List<View> found = new ArrayList<View>();
        collectImages(view, found);
        return found;
    }

    private static void collectImages(View view, List<View> found) {
        // isShown also requires every parent to be visible.
        if (view instanceof ImageView && view.isClickable() && view.isShown())
            found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectImages(((ViewGroup) view).getChildAt(i), found);
    }

    /** Types text into the first text field shown under view. */
    public static boolean type(View view, String text) {
        if (view instanceof EditText && view.isShown()) {
            ((EditText) view).setText(text);
            return true;
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (type(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /** A mounted SD card whose apps and cache folders are under root. */
    public static void useStorage(File root) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Both paths end with a slash, because callers append names directly.
        AppResources.appsDir = root.getPath() + "/apps/";
        AppResources.cacheDir = root.getPath() + "/cache/";
        new File(AppResources.appsDir).mkdirs();
        new File(AppResources.cacheDir).mkdirs();
    }

    /** A J2ME game jar titled title, with the demo game's icon. */
    public static File gameJar(File dir, String mark, String title) throws Exception {
        Manifest manifest = new Manifest();
        Attributes main = manifest.getMainAttributes();
        main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // MIDlet-1 takes the form name, icon path, class.
        main.putValue("MIDlet-1", title + ",/icon.png,GameMIDlet");
        main.putValue("MIDlet-Name", title);
        main.putValue("Runtime", "j2me");
        File jar = new File(dir, mark + ".jar");
        dir.mkdirs();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
            out.putNextEntry(new ZipEntry("icon.png"));
            // The icon is read relative to the working directory.
            out.write(Files.readAllBytes(Paths.get("assets/icon.png")));
        }
        return jar;
    }

    /** Installs jar as game mark under the apps folder, as a download leaves it. */
    public static void install(File jar, String mark) throws Exception {
        // A game lives in apps/mark/mark.jar.
        File dir = new File(AppResources.appsDir + mark);
        dir.mkdirs();
        Files.copy(jar.toPath(), new File(dir, mark + ".jar").toPath());
    }
}
