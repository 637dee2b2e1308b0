package com.evteria.view;

import android.content.Context;

/**
 * Makes the layout of each new ad, and frees the last one it made.
 */
public class AdFactory {
	private AdLayout last;

	public AdLayout createAdLayout(Context context) {
		// Only the newest layout is kept, so recycle frees that one alone.
		last = new AdLayoutWithImageDownload(context);
		return last;
	}

	public void recycle() {
		if (last != null)
			last.free();
	}
}
