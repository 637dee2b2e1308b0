package com.evteria.view;

/**
 * Starts the SDK with the publisher id that its requests carry.
 */
public class ZhidianManager {
	/**
	 * Null until init is called.
	 */
	private static String id;

	public static void init(String publisherId) {
		id = publisherId;
	}

	public static String getId() {
		return id;
	}
}
