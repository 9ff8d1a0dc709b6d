/*
 * Shared character constants: a comma and the newline character.
 */
package com.garvoria.commons.lang;

public interface CommonChars {
	public static final char COMMA = ',';
	public static final char CR = '\n';
}
