package com.evteria.util;

/**
 * The SD card folders of the SDK: ad pictures and downloaded apps. Each ends with '/'.
 */
public class StoragePaths {
	/**
	 * Not final, so either folder may be replaced at run time.
	 */
	public static String picDir = "/sdcard/evteria/pic/";
	public static String downloadPath = "/sdcard/evteria/download/";
}
