package com.sylelin.ui.control;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The menu toggle: switches the other controls on and off; shown lit while checked.
 */
public class ImageToggle extends Control {
	/**
	 * Starts checked, so the other controls begin switched on.
	 */
	boolean checked = true;

	public ImageToggle(float width, float height) {
		super(width, height);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		// There is no enabled check here. With an image, the checked state is not drawn, and only
		// the fallback box shows it by colour.
		if (image != null)
			canvas.drawBitmap(image, null, bounds, paint);
		else {
			paint.setColor(checked ? 0xC0206090 : 0x80404040);
			canvas.drawRect(bounds, paint);
		}
	}
}
