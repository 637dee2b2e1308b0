package com.sylelin.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Reads back what CommonUtils.writeString writes: gzip data, or the raw bytes when gzip would
 * have been larger.
 */
public class GzipCodec {

	public static byte[] decompress(byte[] data) throws IOException {
		// Only data starting with the gzip magic bytes 1f 8b is inflated. Anything shorter or
		// different is returned unchanged.
		if (data.length < 2 || (data[0] & 0xff) != 0x1f || (data[1] & 0xff) != 0x8b)
			return data;
		return CommonUtils.readAll(new GZIPInputStream(new ByteArrayInputStream(data)));
	}
}
