import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.sylelin.resource.AppResources;
import stubs.tools.StoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The README's start: opens -Dactivity (default com.lormevo.MingStore) as the launcher would, with
 * the extras of -Dextras (comma-separated key=value; true and false are booleans),
 * lets the main looper settle for -Dsettle seconds, clicks the views showing each text of -Dclicks
 * (comma-separated; "back" presses Back, "=text" types into the text field, "@N" clicks the Nth
 * image on screen), settling after each and following a started activity, prints the texts on screen and writes the
 * window to -Dshot (default target/screen.png), with the services it started and the notifications. The store stand-in serves 001_app's jar on port 80.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "com.lormevo.MingStore");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(AppResources.appsDir).mkdirs();
        new File(AppResources.cacheDir).mkdirs();
        StoreServer store = new StoreServer(Arrays.asList(new File("../001_app/target/game.jar"))).start(80);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), name);
        for (String extra : System.getProperty("extras", "").split(",")) {
            String[] pair = extra.split("=", 2);
            if (pair.length < 2)
                continue;
            if (pair[1].equals("true") || pair[1].equals("false"))
                intent.putExtra(pair[0], Boolean.parseBoolean(pair[1]));
            else
                intent.putExtra(pair[0], pair[1]);
        }
        Activity activity = Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        settle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null) {
            System.out.println("== started service " + service.getComponent().getClassName());
            Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                    .asSubclass(Service.class), service).create().startCommand(0, 1);
            settle();
        }
        for (String text : System.getProperty("clicks", "").split(",")) {
            if (text.isEmpty())
                continue;
            if (text.equals("back"))
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            else if (text.startsWith("="))
                type(activity.getWindow().getDecorView(), text.substring(1));
            else if (text.startsWith("@"))
                images(activity.getWindow().getDecorView(), new ArrayList<View>())
                        .get(Integer.parseInt(text.substring(1))).performClick();
            else if (!click(ShadowDialog.getLatestDialog(), text) && !click(activity.getWindow().getDecorView(), text))
                System.out.println("== no view shows " + text);
            settle();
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
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications())
            System.out.println("== notification " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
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

    /** The clickable images on screen, in drawing order. */
    static List<View> images(View view, List<View> found) {
        if (view instanceof ImageView && view.isClickable() && view.isShown())
            found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                images(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    static boolean type(View view, String text) {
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

    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("settle", 3);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** Clicks the view showing text (or its clickable parent); an AdapterView row is clicked as an item. */
    static boolean click(Dialog dialog, String text) {
        return dialog != null && dialog.isShowing() && click(dialog.getWindow().getDecorView(), text);
    }

    static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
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
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (click(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    static void printTexts(View view) {
        if (System.getProperty("tree") != null) System.out.println("  " + view.getClass().getSimpleName() + " " + view.getVisibility() + " " + view.getWidth() + "x" + view.getHeight());
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
