package com.garvoria.ob.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads a whole stream through commons-io; a read failure surfaces unchecked.
 */
public final class IOUtils {
	private IOUtils() {
	}

	public static String toString(InputStream input) {
		return new String(toByteArray(input), StandardCharsets.UTF_8);
	}

	public static byte[] toByteArray(InputStream input) {
		try {
			return org.apache.commons.io.IOUtils.toByteArray(input);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
