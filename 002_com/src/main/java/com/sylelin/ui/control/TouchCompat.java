/*
 * Version gate for touch and Bluetooth queries. It reads the SDK level once and, below level 5,
 * answers as a single-pointer device with no Bluetooth or multitouch. The gamepad reads pointer
 * counts and coordinates through here. At level 5 and above each method forwards to the matching
 * TouchApi method, and TouchApi is the only class that touches the newer APIs.
 */
package com.sylelin.ui.control;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

/**
 * 触摸
 */
public class TouchCompat
{
    /**
     * Build.VERSION.SDK is a string, parsed once when the class is initialised.
     */
    static final int sdkVersion = Integer.parseInt(Build.VERSION.SDK);

    public static final int getPointerCount(MotionEvent me)
    {
        // Below level 5 every event is treated as one pointer.
        if (sdkVersion < 5)
            return 1;
        return TouchApi.getPointerCount(me);
    }

    public static final int getPointerId(MotionEvent me, int pointerIndex)
    {
        // Below level 5 the single pointer always has id 0.
        if (sdkVersion < 5)
            return 0;
        return TouchApi.getPointerId(me, pointerIndex);
    }

    public static boolean isBluetoothAvailable()
    {
        if (sdkVersion < 5)
            return false;
        return TouchApi.isBluetoothAvailable();
    }

    public static boolean hasMultitouch(Context context)
    {
        if (sdkVersion < 5)
            return false;
        return TouchApi.hasMultitouch(context);
    }

    public static final int findPointerIndex(MotionEvent me, int pointerId)
    {
        // Below level 5 only pointer id 0 exists, at index 0; any other id gives -1, meaning not
        // found.
        if (sdkVersion < 5)
            return (pointerId == 0) ? 0 : -1;
        return TouchApi.findPointerIndex(me, pointerId);
    }

    public static boolean isBluetoothEnabled()
    {
        if (sdkVersion < 5)
            return false;
        return TouchApi.isBluetoothEnabled();
    }

    public static final float getX(MotionEvent me, int pointerIndex)
    {
        // Below level 5 pointerIndex is ignored and the primary pointer's coordinate is returned;
        // the same holds for getY, getSize and getPressure.
        if (sdkVersion < 5)
            return me.getX();
        return TouchApi.getX(me, pointerIndex);
    }

    public static boolean isBluetoothDiscoverable()
    {
        if (sdkVersion < 5)
            return false;
        return TouchApi.isBluetoothDiscoverable();
    }

    public static final float getY(MotionEvent me, int pointerIndex)
    {
        if (sdkVersion < 5)
            return me.getY();
        return TouchApi.getY(me, pointerIndex);
    }

    public static final float getSize(MotionEvent me, int pointerIndex)
    {
        if (sdkVersion < 5)
            return me.getSize();
        return TouchApi.getSize(me, pointerIndex);
    }

    public static float getPressure(MotionEvent me, int pointerIndex)
    {
        if (sdkVersion < 5)
            return me.getPressure();
        return TouchApi.getPressure(me, pointerIndex);
    }
}
