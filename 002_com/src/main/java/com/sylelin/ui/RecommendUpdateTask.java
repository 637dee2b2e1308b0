/*
 * Runs on the UI thread with the downloaded config, resetting the promo list and then parsing the
 * data into it.
 */
package com.sylelin.ui;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.glu.swf.s1338256393256.R;

class RecommendUpdateTask implements Runnable {
	RecommendUpdateTask(PromoActivity activity, byte[] data) {
		this.activity = activity;
		this.data = data;
	}

	final PromoActivity activity;

	private final byte[] data;

	@Override
	public void run() {
 
		// Clearing first drops anything shown before; the heading is added before load so that app
		// cards, appended later, appear under it.
		activity.expandlayout.removeAllViews();
		activity.adlayout = new LinearLayout(activity);
		activity.expandlayout.addView(activity.adlayout);
		activity.expandlayout.addView(activity.getEmptyHr());
		
		TextView tv = new TextView(activity);
		tv.setText("Recommend Games");
		tv.setBackgroundResource(R.drawable.recommend_bar);
		tv.setTextAppearance(activity, android.R.style.TextAppearance_Medium);
		tv.setTextColor(Color.LTGRAY);
	
		activity.expandlayout.addView(tv);
		
		activity.load(data);
		System.gc();
	}
}
