package com.evteria.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evteria.sundry.ResponseBean;
import com.evteria.util.EvteRiaUtil;

import java.util.ArrayList;

/**
 * Shows the slide ads in turn, one picture every few seconds.
 */
class SlideHandler extends Handler {
	static final long SLIDE_MS = 3000;
	static final int NEXT = 1;
	private final SlideAdView view;
	private int index;

	SlideHandler(SlideAdView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// Message 0 brings a new list and restarts from its first slide.
		if (msg.what == 0) {
			view.items = (ArrayList) msg.obj;
			index = 0;
		}
		if (view.items == null || view.items.isEmpty())
			return;
		// The index wraps around: with 3 slides, index 4 shows item 1.
		ResponseBean slide = (ResponseBean) view.items.get(index % view.items.size());
		view.slideImage.setImageBitmap(EvteRiaUtil.getBitmapFromByte(slide.getPicdata()));
		index++;
		// Clears any pending tick, so a new list does not run two timers.
		removeMessages(NEXT);
		sendEmptyMessageDelayed(NEXT, SLIDE_MS);
	}
}
