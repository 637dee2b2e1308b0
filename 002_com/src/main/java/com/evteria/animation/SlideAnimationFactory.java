package com.evteria.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** The new ad slides in from the right while the old one slides out to the left. */
public class SlideAnimationFactory extends AnimationFactory {
	private final int width;

	public SlideAnimationFactory(int width, int height) {
		this.width = width;
	}

	@Override
	public AnimationPair createAnimations() {
		// Offsets are in pixels. With width 480 the new ad starts 480 to the right and the old one
		// ends 480 to the left.
		Animation in = new TranslateAnimation(width, 0, 0, 0);
		Animation out = new TranslateAnimation(0, -width, 0, 0);
		in.setDuration(DURATION);
		out.setDuration(DURATION);
		return new AnimationPair(in, out);
	}
}
