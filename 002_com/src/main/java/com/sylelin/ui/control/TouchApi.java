/*
 * Thin static wrappers over the multi-pointer MotionEvent methods, BluetoothAdapter and the
 * multitouch feature check. TouchCompat calls into them only after confirming the SDK level is 5
 * or above, so all version gating happens there.
 */
package com.sylelin.ui.control;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.view.MotionEvent;

/**
 * 触摸API
 */
class TouchApi
{
    public static final int getPointerCount(MotionEvent me)
    {
        return me.getPointerCount();
    }

    public static final int getPointerId(MotionEvent me, int pointerIndex)
    {
        return me.getPointerId(pointerIndex);
    }

    public static final boolean isBluetoothAvailable()
    {
        // A null default adapter means the device has no Bluetooth.
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public static final boolean hasMultitouch(Context context)
    {
        // Below SDK 7 this answers true without asking the package manager. Because TouchCompat
        // calls it only from level 5, this covers levels 5 and 6.
        if (TouchCompat.sdkVersion < 7)
            return true;
        return context.getPackageManager().hasSystemFeature(
                "android.hardware.touchscreen.multitouch");
    }

    public static final int findPointerIndex(MotionEvent me, int pointerId)
    {
        return me.findPointerIndex(pointerId);
    }

    public static final boolean isBluetoothEnabled()
    {
        BluetoothAdapter localBluetoothAdapter = BluetoothAdapter
                .getDefaultAdapter();
        // This is false both when there is no adapter and when the adapter is off.
        return localBluetoothAdapter != null ? localBluetoothAdapter
                .isEnabled() : false;
    }

    public static final float getX(MotionEvent me, int pointerIndex)
    {
        return me.getX(pointerIndex);
    }

    public static final boolean isBluetoothDiscoverable()
    {
        BluetoothAdapter localBluetoothAdapter = BluetoothAdapter
                .getDefaultAdapter();
        if (localBluetoothAdapter == null)
            return false;
        // The result is true only in the connectable-and-discoverable scan mode; being connectable
        // alone gives false.
        return localBluetoothAdapter
                .getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE;
    }

    public static final float getY(MotionEvent me, int pointerIndex)
    {
        return me.getY(pointerIndex);
    }

    public static final float getSize(MotionEvent me, int pointerIndex)
    {
        return me.getSize(pointerIndex);
    }

    public static float getPressure(MotionEvent me, int pointerIndex)
    {
        return me.getPressure(pointerIndex);
    }
}
