package com.sylelin.util;

import android.util.Base64;

/**
 * The text step of the packed asset format: the payload travels as standard Base64 text.
 */
public class TextEncoder {

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
