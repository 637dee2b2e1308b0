package com.evteria.animation;

/**
 * Makes the in and out animations between two ads.
 */
public abstract class AnimationFactory {
	/**
	 * Both animations of a pair last 500 ms, so in and out end together.
	 */
	static final long DURATION = 500;

	public abstract AnimationPair createAnimations();
}
