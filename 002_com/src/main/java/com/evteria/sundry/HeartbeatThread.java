package com.evteria.sundry;

import android.os.Handler;

/**
 * Fetches an ad while the banner is running and hands it to the banner's handler (message 1);
 * then waits the ad's time (30 s when none came) before the next one.
 */
public class HeartbeatThread extends Thread {
	static final int AD = 1;
	static final long IDLE_MS = 1000, NO_AD_MS = 30000;
	private final HttpEngine engine;
	private final Handler handler;
	private volatile boolean running;

	public HeartbeatThread(HttpEngine engine, Handler handler) {
		this.engine = engine;
		this.handler = handler;
		setDaemon(true);
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		while (true) {
			long wait = IDLE_MS;
			// While not running it checks again each second without fetching.
			if (running) {
				ResponseBean ad = engine.getRevealDetail();
				if (ad != null)
					handler.sendMessage(handler.obtainMessage(AD, ad));
				// The ad's time is in seconds: 15 waits 15000 ms. No ad, or a time of 0, waits 30
				// s.
				wait = ad != null && ad.getTime() > 0 ? ad.getTime() * 1000 : NO_AD_MS;
			}
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
