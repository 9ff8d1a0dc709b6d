/*
 * Holds shared separator constants. REGEX_DOT is the escaped form for split or replaceAll, where a
 * bare dot matches any character.
 */
package com.garvoria.ob.util;

public interface CommonStrings {
	public final static String UNDERSCORE="_";
	public final static String DOT=".";
	public final static String SPACE=" ";
	public final static String BLANK="";
	public final static String EQ="=";
	public final static String REGEX_DOT="\\.";
	public final static char CR='\n';
}
