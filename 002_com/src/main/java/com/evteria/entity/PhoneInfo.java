package com.evteria.entity;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The phone: maker, model, Android version and screen size in pixels.
 */
public class PhoneInfo {
	private final DisplayMetrics metrics;

	PhoneInfo(Context context) {
		metrics = context.getResources().getDisplayMetrics();
	}

	public String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getPlatform() {
		return "android";
	}

	/**
	 * Pixels as decimal strings, such as "1080".
	 */
	public String getScreenWidth() {
		return String.valueOf(metrics.widthPixels);
	}

	public String getScreenHeight() {
		return String.valueOf(metrics.heightPixels);
	}

	/**
	 * getWidth and getHeight give the same values as the screen size getters.
	 */
	public String getWidth() {
		return getScreenWidth();
	}

	public String getHeight() {
		return getScreenHeight();
	}
}
