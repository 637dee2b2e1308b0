package com.evteria.animation;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/** The new ad grows from its centre while the old one shrinks into it. */
public class ZoomAnimationFactory extends AnimationFactory {

	@Override
	public AnimationPair createAnimations() {
		// The pivot is half the view's own width and height, so both scale about the centre; the
		// old ad reaches zero as the new one reaches full size.
		Animation in = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		Animation out = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		in.setDuration(DURATION);
		out.setDuration(DURATION);
		return new AnimationPair(in, out);
	}
}
