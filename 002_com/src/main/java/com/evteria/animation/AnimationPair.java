package com.evteria.animation;

import android.view.animation.Animation;

/**
 * The animation that brings an ad in and the one that takes the previous ad out.
 */
public class AnimationPair {
	/**
	 * The in animation is for the new ad's view, the out one for the old ad's.
	 */
	public final Animation inAnimation;
	public final Animation outAnimation;

	public AnimationPair(Animation inAnimation, Animation outAnimation) {
		this.inAnimation = inAnimation;
		this.outAnimation = outAnimation;
	}
}
