/*
 * Posted by GameActivity.run once step passes total; sets isAdFinish, restores the gamepad overlay
 * and stops the timer.
 */
package com.sylelin.launch;

class AdFinishedTask implements Runnable {

	final GameActivity activity;

	 AdFinishedTask( GameActivity host) {
		this.activity = host;
	}

	public void run() {

		activity.isAdFinish = true;				
		activity.addDpad();
		activity.loader.a.cancel();
		activity.loader.a.hide();
		activity.timer.stop();

	}

}
