/*
 * Wraps the commons-io readers so callers need not catch IOException: text is decoded as UTF-8,
 * and any read failure is rethrown as IllegalStateException with the original cause.
 */
package com.garvoria.ob.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole stream through commons-io; a read failure surfaces unchecked.
 */
public final class IOUtils {
	private IOUtils() {
	}

	public static String toString(InputStream input) {
		try {
			return org.apache.commons.io.IOUtils.toString(input, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static byte[] toByteArray(InputStream input) {
		try {
			return org.apache.commons.io.IOUtils.toByteArray(input);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
