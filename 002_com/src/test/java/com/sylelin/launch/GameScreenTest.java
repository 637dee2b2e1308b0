package com.sylelin.launch;

import static com.sylelin.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lormevo.MingVMLandscapeScreen;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        useStorage(folder.newFolder("sdcard"));
        // The game jar must already be built under target before these tests run.
        install(new File("target/assets/game.jar"), "game");
    }

    @After
    public void close() {
        closeAll();
    }

    static Intent play(String mark, String type) {
        return new Intent().putExtra("mark", mark).putExtra("main_class", "GameMIDlet")
                .putExtra("type", type).putExtra("runtime", "j2me");
    }

    static String vm(GameActivity activity) {
        // The VM's status text is the first text in the layout.
        return texts(activity.layout).get(0);
    }

    static void touch(GameActivity activity, int action, float x, float y) {
        // A single-pointer event at x, y, with down and event times of 0.
        activity.gamepad.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void gameRunsInTheVmWithItsGamepad() throws Exception {
        ActivityController<MingVMLandscapeScreen> controller = open(MingVMLandscapeScreen.class, play("game", ".jar"));
        GameActivity activity = controller.get();
        assertTrue(vm(activity), vm(activity).contains("MIDlet: GameMIDlet\nGame: Game\nState: resumed"));
        settle(1500);
        assertNull(dialog());
        assertTrue(activity.gamepadAdded);

        // The OK key sits at the bottom right; the layout is scaled by density / 1.5
        float scale = activity.getResources().getDisplayMetrics().density / 1.5f;
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // At density 1.5 the scale is 1, so on a 480 × 320 screen the OK key is touched at (400,
        // 240), 10 px inside the key's corner.
        float okX = width - 90 * scale + 10, okY = height - 90 * scale + 10;
        touch(activity, MotionEvent.ACTION_DOWN, okX, okY);
        assertTrue(vm(activity).endsWith("Key: -5 pressed\nTouch: none"));
        // A second finger on the four-way pad's top sends Up
        MotionEvent.PointerProperties[] fingers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] points = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
        points[0].x = okX;
        points[0].y = okY;
        points[1].x = 80 * scale;
        points[1].y = height - 140 * scale;
        // The pointer index is shifted into the action, so this is finger 1 going down while
        // finger 0 still holds OK.
        activity.gamepad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                2, fingers, points, 0, 0, 1, 1, 0, 0, 0, 0));
        assertTrue(vm(activity), vm(activity).endsWith("Key: -1 pressed\nTouch: none"));
        touch(activity, MotionEvent.ACTION_UP, okX, okY);
        assertTrue(vm(activity).contains("Key: -5 released"));
        // A touch away from the controls reaches the game as a touch.
        touch(activity, MotionEvent.ACTION_DOWN, width / 2, height / 3);
        assertTrue(vm(activity).endsWith("Touch: " + width / 2 + "," + height / 3));

        // The menu toggle switches the other controls off
        touch(activity, MotionEvent.ACTION_DOWN, width - 60 * scale + 5, 15);
        touch(activity, MotionEvent.ACTION_DOWN, okX, okY);
        // With the controls off, a touch on OK's spot goes to the game, its coordinates truncated
        // to int.
        assertTrue(vm(activity).endsWith("Touch: " + (int) okX + "," + (int) okY));

        controller.pause();
        assertTrue(vm(activity).contains("State: paused"));
        controller.resume();
        assertTrue(vm(activity).contains("State: resumed"));
    }

    @Test
    public void optionsOfferShortcutContinueAndExit() throws Exception {
        GameActivity activity = open(MingVMLandscapeScreen.class, play("game", ".jar")).get();
        settle(1500);
        // Back opens the options dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList("admob_adView_320_50_test_3", "Quick Mark", "Cancel", "admob_adView_320_50_test_4"),
                texts(dialog()));
        click(dialog(), "Quick Mark");
        // The shortcut is sent as the first broadcast of the test.
        Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("Game", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MingVMLandscapeScreen.class.getName(), launch.getComponent().getClassName());
        assertTrue(activity.gamepadAdded);

        // Menu opens the same dialog, and its last item exits the game.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        click(dialog(), "admob_adView_320_50_test_4");
        assertTrue(vm(activity).contains("State: exited"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchKeyRotatesTheScreen() throws Exception {
        ActivityController<MingVMLandscapeScreen> controller = open(MingVMLandscapeScreen.class, play("game", ".jar"));
        // As the manifest asks; Robolectric doesn't apply it
        controller.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        // Search turns landscape into portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());
        // Pausing and resuming after the rotation must not throw.
        controller.pause().resume();
    }

    @Test
    public void apkGameStartsOrIsInstalledWhenItCantStart() throws Exception {
        File apk = new File(folder.getRoot(), "tool.apk");
        // An empty file can't be parsed as an apk, so the screen hands it to the installer and
        // finishes.
        assertTrue(apk.createNewFile());
        install(apk, "tool");
        // install names the copy .jar, so it is renamed to the .apk the screen looks for.
        new File(com.sylelin.resource.AppResources.appsDir + "tool/tool.jar").renameTo(
                new File(com.sylelin.resource.AppResources.appsDir + "tool/tool.apk"));
        GameActivity activity = open(MingVMLandscapeScreen.class, play("tool", ".apk")).get();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(activity.isFinishing());

        // An apk that parses starts its launcher activity, here in a subpackage of the app
        Files.copy(new File("target/tool.apk").toPath(), new File(com.sylelin.resource.AppResources.appsDir + "tool/tool.apk").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        activity = open(MingVMLandscapeScreen.class, play("tool", ".apk")).get();
        assertEquals(new ComponentName("com.example.tool", "com.example.tool.ui.MainActivity"),
                shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void withoutStorageShowsBusyAndCloses() {
        // Removes the storage that setUp mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        GameActivity activity = open(MingVMLandscapeScreen.class, play("game", ".jar")).get();
        assertEquals(Arrays.asList("Info", "The SD card is busy", "Cancel"), texts(dialog()));
        click(dialog(), "Cancel");
        // Finishing happens on the main looper after the click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
