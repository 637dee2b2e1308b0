/*
 * Shows load progress as step*100/total with integer division, e.g. step 6 of total 12 gives 50%.
 */
package com.sylelin.launch;

class LoadingProgressTask implements Runnable {
	final GameActivity activity;

	LoadingProgressTask(GameActivity host) {
		activity = host;
	}

	public void run() {
		this.activity.loader.a.a("Game Loading.... "
				+ (activity.step * 100 / activity.total) + "%");
	}
}
