/*
 * Holds one remote app entry: its icon bytes are fetched when the object is built, and run, on the
 * UI thread, turns them into a rounded icon and appends a detail card to the promo screen's list.
 */
package com.sylelin.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.sylelin.util.CommonUtils;

class AppDetailViewTask implements Runnable {
	AppDetailViewTask(AppDetailTask task, String url, String title,
			String desc, String router) {
		this.task = task;
		this.imgUrl = url;
		this.title = title;
		this.desc = desc;
		this.router = router;
		// Built on the loader's thread, so the icon is fetched off the UI thread
		this.img = CommonUtils.downloadUrl(url, false);
	}

	final AppDetailTask task;

	private final String imgUrl, title, desc, router;

	private final byte[] img;

	@Override
	public void run() {
		// A failed download leaves img null, so the card is shown with no icon bitmap.
		Bitmap iconBmp = null;
		if (img != null) {
			iconBmp = BitmapFactory.decodeByteArray(img, 0, img.length);
			iconBmp = PromoActivity.toRoundCorner(task.activity, iconBmp, 10);
		}

		// Each card is framed as spacer, card, light gray one-pixel rule, spacer, appended in the
		// order these posts reach the UI thread.
		View child = task.activity.makeAppdetailBig(title, desc, iconBmp);
		task.activity.expandlayout.addView(task.activity.getEmptyHr());
		task.activity.expandlayout.addView(child);
		
		View hr2  = task.activity.getThinHr();
		hr2.setBackgroundColor(Color.LTGRAY);
		task.activity.expandlayout.addView(hr2);
		task.activity.expandlayout.addView(task.activity.getEmptyHr());
		// Tapping the card opens its router URL.
		child.setOnClickListener(new OpenUrlClickListener(this, router));
	}
}
