package com.sylelin.util;

public class Constants {
	/**
	 * Shared empty string that XmlNode returns for missing attributes and as default text.
	 */
	public static final String EMPTY = "";
}
