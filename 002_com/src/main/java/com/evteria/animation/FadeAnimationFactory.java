package com.evteria.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/** The new ad fades in while the old one fades out. */
public class FadeAnimationFactory extends AnimationFactory {

	@Override
	public AnimationPair createAnimations() {
		// With the same duration and curve, the two alphas add up to 1 throughout when started
		// together.
		Animation in = new AlphaAnimation(0f, 1f);
		Animation out = new AlphaAnimation(1f, 0f);
		in.setDuration(DURATION);
		out.setDuration(DURATION);
		return new AnimationPair(in, out);
	}
}
