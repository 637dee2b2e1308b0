/*
 * LabelButton subtype whose value GamepadView runs as an action rather than sending it as a key.
 */
package com.sylelin.ui.control;

public class ButtonControl extends LabelButton {


	public ButtonControl(float width, float height) {
		super(width, height);
	}
}
