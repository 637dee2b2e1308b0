package com.evteria.sundry;

/**
 * Asks the ad server for the app's version; a newer one goes to the banner's handler (message 6).
 */
public class UpdateTask extends Thread {
	static final int UPDATE = 6;
	private final HttpEngine engine;

	public UpdateTask(HttpEngine engine) {
		this.engine = engine;
	}

	@Override
	public void run() {
		UpdateRespones update = engine.checkUpdate();
		// Sent only when a banner handler exists. A null answer, any other type or no handler
		// drops the offer silently.
		if (update != null && update.getType() == 1 && MsgManager.getInstance(null).getHandler() != null)
			MsgManager.getInstance(null).getHandler().obtainMessage(UPDATE, update).sendToTarget();
	}
}
