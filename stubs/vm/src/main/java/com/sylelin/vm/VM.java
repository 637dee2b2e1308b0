/*
 * Stand-in for the J2ME virtual machine, a host program that can't be had: VmBridge loads it from
 * the runtime and calls these static methods. It runs no MIDlet; its view shows the MIDlet it was
 * asked to load, the game's name, its state, and the last key and touch it received.
 */
package com.sylelin.vm;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class VM {
    private static TextView view;
    private static final Map<String, String> properties = new HashMap<String, String>();
    private static String midlet = "";
    private static String state = "created";
    private static String key = "none";
    private static String touch = "none";
    private static int width, height;

    public static void init(Activity activity, int w, int h, float scaleX, float scaleY) {
        view = new TextView(activity);
        view.setBackgroundColor(Color.DKGRAY);
        view.setTextColor(Color.WHITE);
        properties.clear();
        state = "created";
        key = touch = "none";
        width = w;
        height = h;
    }

    public static void resize(Activity activity, int w, int h, float scaleX, float scaleY) {
        width = w;
        height = h;
        show();
    }

    public static void setResPath(String path) {
        properties.put("res", path);
    }

    public static void setMediaCachePath(String path) {
        properties.put("cache", path);
    }

    public static void setRmsPath(String path) {
        properties.put("rms", path);
    }

    public static void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public static void loadApp(String mainClass) {
        midlet = mainClass;
        state = "loaded";
        show();
    }

    public static View getView() {
        return view;
    }

    public static void onStart() {
        state = "started";
        show();
    }

    public static void onPause() {
        state = "paused";
        show();
    }

    public static void onResume() {
        state = "resumed";
        show();
    }

    public static void exit() {
        state = "exited";
        show();
    }

    public static void onDestroy() {
        state = "destroyed";
        show();
    }

    public static void onKeyEvent(int code, int action) {
        key = code + (action == 0 ? " pressed" : " released");
        show();
    }

    public static boolean onTouchEvent(MotionEvent event) {
        touch = (int) event.getX() + "," + (int) event.getY();
        show();
        return true;
    }

    private static void show() {
        if (view != null)
            view.setText("J2ME VM " + width + "x" + height + "\nMIDlet: " + midlet + "\nGame: "
                    + properties.get("MIDlet-Name") + "\nState: " + state + "\nKey: " + key
                    + "\nTouch: " + touch);
    }
}
