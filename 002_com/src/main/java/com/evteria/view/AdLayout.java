package com.evteria.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.evteria.sundry.ResponseBean;

/**
 * The layout of one ad in the banner, built from the ad's description.
 */
public abstract class AdLayout extends RelativeLayout {
	/**
	 * Null until a subclass sets it.
	 */
	protected ResponseBean responseBean;

	public AdLayout(Context context) {
		super(context);
	}

	/**
	 * Builds the layout's content from the given ad.
	 */
	public abstract void setResponseBean(ResponseBean response);

	/** Lets go of what the layout holds once it is off screen. */
	public abstract void free();
}
