package com.evteria.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evteria.entity.InitBean;
import com.evteria.entity.PushBean;
import com.evteria.sundry.ResponseBean;
import com.evteria.sundry.UpdateRespones;

/**
 * The banner's messages on the main thread: 1 an ad arrived, 6 a newer version is offered, 7 init
 * answered (push ads start when it turned them on, and the version is asked), 11 a push ad.
 */
class AdViewHandler extends Handler {
	static final int AD = 1, UPDATE = 6, INIT = 7, PUSH = 11;
	private final AdView adView;

	AdViewHandler(AdView adView, Context context) {
		// Bound to the main looper, so views can be changed here whatever thread posts.
		super(Looper.getMainLooper());
		this.adView = adView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AD:
			// Stored in the static field the click listeners read.
			AdView.responseBean = (ResponseBean) msg.obj;
			adView.showAd();
			break;
		case UPDATE:
			adView.updateResponse = (UpdateRespones) msg.obj;
			adView.createUpdateDialog();
			adView.updateDialog.show();
			break;
		case INIT:
			InitBean init = AdView.requestManager.getInitBean();
			// Push ads start only once. A push thread still running is not restarted.
			if (init.getType() == 1 && !adView.pushManager.isAlive()) {
				adView.pushManager.setInitBean(init);
				adView.pushManager.start();
			}
			// The version is asked after every init answer, whether push ads are on or not.
			AdView.requestManager.startUpdateTask();
			break;
		case PUSH:
			adView.handlePush((PushBean) msg.getData().getParcelable("pushBean"));
			break;
		}
	}
}
