package com.sylelin.ui.control;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A key: its image, or a rounded box, with its name; darker while pressed.
 */
public class LabelButton extends Control {
	String text = "";

	public LabelButton(float width, float height) {
		super(width, height);
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (!enabled)
			return;
		if (image != null) {
			canvas.drawBitmap(image, null, bounds, paint);
		} else {
			paint.setColor(pressed ? 0xC0206090 : 0x80404040);
			// The corner radius is 8 raw pixels and is not scaled for density.
			canvas.drawRoundRect(bounds, 8, 8, paint);
		}
		paint.setColor(0xFFFFFFFF);
		paint.setTextAlign(Paint.Align.CENTER);
		// Text is a third of the button height, and moving the baseline down a third of that size
		// roughly centres it.
		paint.setTextSize(bounds.height() / 3);
		canvas.drawText(text, bounds.centerX(), bounds.centerY() + paint.getTextSize() / 3, paint);
	}
}
