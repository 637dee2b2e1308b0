package com.evteria.sundry;

import android.util.Log;

import java.util.ArrayList;

/**
 * Fetches the ad wall's list and hands it to the banner's handler (message 8).
 */
public class WallTask extends Thread {
	static final int WALL = 8;
	private final HttpEngine engine;

	/**
	 * url and params are not kept. The engine's own wall request is used.
	 */
	public WallTask(HttpEngine engine, String url, String params) {
		this.engine = engine;
	}

	@Override
	public void run() {
		try {
			ArrayList list = engine.getWallList();
			// With no banner handler yet, the list is dropped.
			if (MsgManager.getInstance(null).getHandler() != null)
				MsgManager.getInstance(null).getHandler().obtainMessage(WALL, list).sendToTarget();
		} catch (Exception e) {
			Log.e("WallTask", "no wall list: " + e);
		}
	}
}
