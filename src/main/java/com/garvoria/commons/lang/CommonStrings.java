/*
 * Shared string constants, including a dot escaped for use as a regular expression and the literal
 * text null.
 */
package com.garvoria.commons.lang;

public interface CommonStrings {
	public static final String BLANK = "";
	public static final String DOT = ".";
	public static final String REGEX_DOT = "\\.";
	public static final String UNDERSCORE = "_";
	public static final String EQ = "=";
	public static final String SPACE = " ";
	public static final String NULL = "null";
}
