package com.evteria.sundry;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

/**
 * Fetches the slide ads and hands them to the slide view's handler (message 0), once.
 */
public class SlideThread extends Thread {
	private final Handler handler;
	private final Context context;

	public SlideThread(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
		// A daemon thread, so a fetch still running does not hold the VM open.
		setDaemon(true);
	}

	@Override
	public void run() {
		try {
			ArrayList slides = new HttpEngine(context).getWallList();
			// Message 0 makes SlideHandler replace its list and start again from the first slide.
			handler.obtainMessage(0, slides).sendToTarget();
		} catch (Exception e) {
			Log.e("SlideThread", "no slide ads: " + e);
		}
	}
}
