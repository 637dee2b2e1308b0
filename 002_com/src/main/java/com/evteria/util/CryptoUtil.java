package com.evteria.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Scrambles the ids a request carries: DES with the first 8 bytes of the key, as upper-case hex.
 * A null value reads as "".
 */
public class CryptoUtil {

	public static String encrypt(String key, String value) throws Exception {
		if (value == null)
			return "";
		// DES takes exactly 8 key bytes. A shorter key is zero-padded here and a longer one cut.
		byte[] keyBytes = new byte[8];
		byte[] given = key.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(given, 0, keyBytes, 0, Math.min(given.length, keyBytes.length));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DES"));
		StringBuilder hex = new StringBuilder();
		// Each byte becomes two hex digits. A 5-byte value pads to 8 bytes and gives 16
		// characters.
		for (byte b : cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)))
			hex.append(String.format("%02X", b));
		return hex.toString();
	}
}
