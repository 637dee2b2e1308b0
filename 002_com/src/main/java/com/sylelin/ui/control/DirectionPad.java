package com.sylelin.ui.control;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A 4-way pad: a cross whose pressed arm (0 up, 1 down, 2 left, 3 right) is lit.
 */
public class DirectionPad extends Control {
	/**
	 * -1 lights no arm.
	 */
	int selected = -1;

	public DirectionPad(float width, float height) {
		super(width, height);
	}

	public void select(int direction) {
		selected = direction;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (!enabled)
			return;
		if (image != null)
			canvas.drawBitmap(image, null, bounds, paint);
		// The pad is a 3x3 grid. The arms are the middle cells of the top, bottom, left and right
		// edges, in that order.
		float w = bounds.width() / 3, h = bounds.height() / 3;
		RectF[] arms = {
				new RectF(bounds.left + w, bounds.top, bounds.left + 2 * w, bounds.top + h),
				new RectF(bounds.left + w, bounds.bottom - h, bounds.left + 2 * w, bounds.bottom),
				new RectF(bounds.left, bounds.top + h, bounds.left + w, bounds.top + 2 * h),
				new RectF(bounds.right - w, bounds.top + h, bounds.right, bounds.top + 2 * h) };
		for (int i = 0; i < arms.length; i++) {
			// An arm is lit only while pressed, so a selection left after release shows nothing.
			paint.setColor(pressed && i == selected ? 0xC0206090 : 0x80404040);
			canvas.drawRect(arms[i], paint);
		}
	}
}
