import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import com.sylelin.Screens;
import stubs.tools.StoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The README's start: opens -Dactivity (default com.lormevo.MingStore) as the launcher would, with
 * the extras of -Dextras (comma-separated key=value; true and false are booleans),
 * lets the main looper settle for -Dsettle seconds, clicks the views showing each text of -Dclicks
 * (comma-separated; "back" presses Back, "=text" types into the text field, "@N" clicks the Nth
 * image on screen), settling after each and following a started activity, prints the texts on screen and writes the
 * window to -Dshot (default target/screen.png), with the services it started and the notifications. The store stand-in serves 001_app's jar on port 80, with the ad and promo stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "com.lormevo.MingStore");
        Screens.useStorage(new File("/sdcard/mingvm"));
        // The server runs on port 80 for the whole test and is stopped at the end.
        StoreServer store = new StoreServer(Arrays.asList(new File("../001_app/target/game.jar")))
                .withAds(new File("../stubs/data")).start(80);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), name);
        for (String extra : System.getProperty("extras", "").split(",")) {
            // Splits at the first '=' only, so values may contain '='. Entries without '=',
            // including the empty default, are skipped.
            String[] pair = extra.split("=", 2);
            if (pair.length < 2)
                continue;
            // Only the exact lowercase words become booleans, which getBoolean reads such as the
            // need extra depend on.
            if (pair[1].equals("true") || pair[1].equals("false"))
                intent.putExtra(pair[0], Boolean.parseBoolean(pair[1]));
            else
                intent.putExtra(pair[0], pair[1]);
        }
        Activity activity = Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        settle();
        // Only the first started service is run, and only once, before any clicks.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null) {
            System.out.println("== started service " + service.getComponent().getClassName());
            // No flags, and start id 1.
            Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                    .asSubclass(Service.class), service).create().startCommand(0, 1);
            settle();
        }
        for (String text : System.getProperty("clicks", "").split(",")) {
            if (text.isEmpty())
                continue;
            // Back is dispatched as a down event only; StoreActivity acts on it in onKeyDown.
            if (text.equals("back"))
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            else if (text.startsWith("="))
                Screens.type(activity.getWindow().getDecorView(), text.substring(1));
            else if (text.startsWith("@"))
                Screens.images(activity.getWindow().getDecorView()).get(Integer.parseInt(text.substring(1))).performClick();
            else if (!Screens.click(Screens.dialog(), text) && !Screens.click(activity.getWindow().getDecorView(), text))
                System.out.println("== no view shows " + text);
            settle();
            // A started activity replaces the current one, so later clicks and the final output go
            // to it.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("== started " + next.getComponent().getClassName() + " " + next.getExtras());
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                settle();
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        Screens.texts(root).forEach(System.out::println);
        if (Screens.dialog() != null) {
            System.out.println("== dialog");
            Screens.texts(Screens.dialog()).forEach(System.out::println);
        }
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications())
            System.out.println("== notification " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                    + (notification.contentView != null ? " (custom view; ticker " + notification.tickerText + ")" : ""));
        // Lay the window out afresh: views added since the last frame are drawn too
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        // Measured and laid out at the window's current size.
        root.layout(0, 0, root.getWidth(), root.getHeight());
        // Math.max(1, ...) keeps createBitmap from failing when the window has no size yet.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Overlay windows, such as the game screen's gamepad
        for (View overlay : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews())
            if (!overlay.getClass().getSimpleName().equals("DecorView"))
                overlay.draw(canvas);
        String shot = System.getProperty("shot", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + shot);
        store.stop();
    }

    static void settle() throws InterruptedException {
        // Takes seconds from -Dsettle, 3 by default; -Dsettle=5 waits 5000 ms.
        Screens.settle(1000L * Integer.getInteger("settle", 3));
    }
}
