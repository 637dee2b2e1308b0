package com.sylelin.launch;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The screen the VM draws on: its size in pixels and the app's scale (density over 1.5).
 */
public class ScreenMetrics {

	private static DisplayMetrics metrics() {
		// System resources, so the values describe the whole display.
		return Resources.getSystem().getDisplayMetrics();
	}

	public static int getWidth() {
		return metrics().widthPixels;
	}

	public static int getHeight() {
		return metrics().heightPixels;
	}

	public static float getScaleX() {
		// A density of 1.5 gives scale 1, and 3.0 gives 2.
		return metrics().density / 1.5F;
	}

	public static float getScaleY() {
		return metrics().density / 1.5F;
	}
}
