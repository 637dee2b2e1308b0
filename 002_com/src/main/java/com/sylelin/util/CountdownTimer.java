package com.sylelin.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a task at once and then every period milliseconds on a timer thread. pause and stop halt
 * it until the next start; cancel ends it for good.
 */
public class CountdownTimer {
	private final Runnable task;
	private final long period;
	private Timer timer;
	private boolean cancelled;

	public CountdownTimer(Runnable task, long period) {
		this.task = task;
		this.period = period;
	}

	public synchronized void start() {
		// A second start while running does nothing, and so does any start after cancel.
		if (timer != null || cancelled)
			return;
		// Daemon timer, so it never keeps the process alive.
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			public void run() {
				task.run();
			}
		}, 0, period);
	}

	public synchronized void pause() {
		if (timer != null) {
			// A cancelled Timer cannot be scheduled again, so start always makes a new one.
			timer.cancel();
			timer = null;
		}
	}

	public void stop() {
		pause();
	}

	public synchronized void cancel() {
		cancelled = true;
		pause();
	}
}
