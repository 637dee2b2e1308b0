/*
 * Shows one image inside a RelativeLayout and starts a SlideThread that posts to a SlideHandler
 * bound to this view. Only the context-only constructor sets any of this up; the attribute-set
 * constructor leaves the image, handler and thread null.
 */
package com.evteria.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evteria.sundry.SlideThread;
import com.glu.swf.s1338256393256.R;

import java.util.ArrayList;

public class SlideAdView extends RelativeLayout {

	Context context;
	Handler handler;
	ImageView slideImage;
	ArrayList items;
	private SlideThread slideThread;
	
	public SlideAdView(Context context) {
		super(context);
		this.context = context;

		handler = new SlideHandler(this);
		slideThread = new SlideThread(handler, context);
		slideImage = new ImageView(context);
		// The image is added before the thread starts, so it is already in the layout when the
		// handler first runs.
		slideImage.setImageResource(R.drawable.button_style);
		slideImage.setVisibility(View.VISIBLE);
		this.addView(slideImage);
		slideThread.start();
	}

	public SlideAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
