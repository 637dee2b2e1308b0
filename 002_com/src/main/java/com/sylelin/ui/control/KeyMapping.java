package com.sylelin.ui.control;

import com.sylelin.launch.GameActivity;

/**
 * The gamepad of J2ME games: the names control.xml's value attributes use, with their J2ME key
 * codes and the gamepad actions, and the codes the pads send.
 */
public class KeyMapping extends GamepadView {
	/**
	 * The navigation keys use negative codes, kept apart from the character codes used for digits,
	 * star and pound.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

	public KeyMapping(GameActivity activity, String appName, String appVariant) {
		super(activity, appName, appVariant);
	}

	@Override
	void initLayout() {
		String[] digits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
		for (int i = 0; i < digits.length; i++)
			intVars.put("KEY_NUM" + digits[i], Integer.valueOf('0' + i));
		intVars.put("KEY_STAR", Integer.valueOf('*'));
		intVars.put("KEY_POUND", Integer.valueOf('#'));
		intVars.put("KEY_UP", Integer.valueOf(UP));
		intVars.put("KEY_DOWN", Integer.valueOf(DOWN));
		intVars.put("KEY_LEFT", Integer.valueOf(LEFT));
		intVars.put("KEY_RIGHT", Integer.valueOf(RIGHT));
		intVars.put("KEY_FIRE", Integer.valueOf(FIRE));
		// The soft keys take -6 and -7, right after the five navigation codes.
		intVars.put("KEY_SOFT_LEFT", Integer.valueOf(-6));
		intVars.put("KEY_SOFT_RIGHT", Integer.valueOf(-7));
		intVars.put("ACTION_EXIT", Integer.valueOf(ACTION_EXIT));
		intVars.put("ACTION_CHANGE_SCREEN", Integer.valueOf(ACTION_CHANGE_SCREEN));
		// Indexed as GamepadView reads a 4-way pad: left, up, right, down
		dirKeyCodes = new int[] { LEFT, UP, RIGHT, DOWN };
		// Indexed by CircleDial's direction, clockwise from right; diagonals are keys 3, 9, 7, 1
		dpadValues = new int[] { RIGHT, '9', DOWN, '7', LEFT, '1', UP, '3' };
	}
}
