package com.evteria.sundry;

/**
 * The host app's callback: told each time the banner shows a new ad.
 */
public interface AdListener {
	/**
	 * Carries no ad; it only says a new one is on screen.
	 */
	void onReceiveAd();
}
