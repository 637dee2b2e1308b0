package com.sylelin.ui.control;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * An 8-way dial: the direction of the touch from the centre, 0 to 7 clockwise from right, or -1
 * inside the dead centre.
 */
public class CircleDial extends Control {
	float touchX, touchY;

	public CircleDial(float width, float height) {
		super(width, height);
	}

	public void setTouchPoint(float x, float y) {
		touchX = x;
		touchY = y;
	}

	public int getDirection() {
		float dx = touchX - bounds.centerX(), dy = touchY - bounds.centerY();
		// Dead zone of a sixth of the smaller side, a third of the radius; for a 120x90 dial that
		// is 15.
		if (Math.hypot(dx, dy) < Math.min(bounds.width(), bounds.height()) / 6)
			return -1;
		double angle = Math.toDegrees(Math.atan2(dy, dx));
		// Screen y grows downward, so angles run clockwise. 350 degrees gives 7.78, which rounds
		// to 8, and 8 % 8 is 0, meaning right.
		return (int) Math.round((angle + 360) % 360 / 45) % 8;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (!enabled)
			return;
		float radius = Math.min(bounds.width(), bounds.height()) / 2;
		if (image != null)
			canvas.drawBitmap(image, null, bounds, paint);
		else {
			paint.setColor(0x80404040);
			canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint);
		}
		paint.setColor(pressed ? 0xC0206090 : 0xA0808080);
		// The knob follows the touch while pressed and rests at the centre otherwise.
		canvas.drawCircle(pressed ? touchX : bounds.centerX(), pressed ? touchY : bounds.centerY(), radius / 3, paint);
	}
}
