package com.evteria.view;

import static com.sylelin.Screens.*;

import android.content.Intent;
import android.app.Activity;
import android.widget.LinearLayout;

import com.evteria.entity.InformationHandle;
import com.evteria.sundry.HeartbeatThread;
import com.evteria.sundry.MsgManager;
import com.evteria.sundry.PushNotificationManager;
import com.evteria.sundry.PushPoller;
import com.evteria.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubs.tools.StoreServer;

/**
 * The ad SDK keeps its parts in statics for the life of the app; each test starts it anew, with
 * its SD folders under root, and places the banner as the promo screen does.
 */
public class AdSdk {

    /**
     * Clears every static the SDK holds, so no banner, manager or poller survives from the
     * previous test. Picture and download folders are pointed under root, so each test writes only
     * to its own temporary folder.
     */
    public static void reset(File root) {
        // The last test's threads stop asking
        PushPoller poller = ReflectionHelpers.getStaticField(PushPoller.class, "instance");
        // There is no poller until a banner has been created.
        if (poller != null)
            ReflectionHelpers.setField(poller, "pushPending", false);
        // Heartbeat threads can only be found through the live thread list. They are told to stop
        // but are not joined, so one may still finish a loop after reset returns.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread instanceof HeartbeatThread)
                ((HeartbeatThread) thread).setRunning(false);
        AdView.requestManager = null;
        AdView.responseBean = null;
        ReflectionHelpers.setStaticField(AdView.class, "instance", null);
        ReflectionHelpers.setStaticField(AdView.class, "webDialog", null);
        ReflectionHelpers.setStaticField(MsgManager.class, "instance", null);
        ReflectionHelpers.setStaticField(InformationHandle.class, "instance", null);
        ReflectionHelpers.setStaticField(PushPoller.class, "instance", null);
        PushNotificationManager.instance = null;
        StoragePaths.picDir = root.getPath() + "/pic/";
        StoragePaths.downloadPath = root.getPath() + "/download/";
    }

    /** The ad and promo stand-ins on port 80, from the project's data. */
    public static StoreServer server() throws Exception {
        // Only one server can hold port 80, so each test must stop its server before the next one
        // starts. The data path is relative to the working directory.
        return new StoreServer(new ArrayList<File>()).withAds(new File("../stubs/data")).start(80);
    }

    /** An activity holding a banner started with publisher id "test", settled for millis. */
    public static AdView banner(long millis) throws Exception {
        ActivityController<Activity> controller = open(Activity.class, new Intent());
        Activity activity = controller.get();
        // The publisher id is set before the banner exists. Its requests then carry the id, as
        // AdViewTest checks.
        ZhidianManager.init("test");
        AdView banner = new AdView(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 55));
        activity.setContentView(layout);
        // The banner fetches ads while its window has focus
        controller.windowFocusChanged(true);
        // Even at 0 ms, settle idles the main looper twice around one 50 ms sleep.
        settle(millis);
        return banner;
    }
}
