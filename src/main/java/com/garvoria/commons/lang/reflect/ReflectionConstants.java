/*
 * Accessor name prefixes, empty argument arrays for reflective calls to no-argument methods, and
 * the "class " prefix that Class.toString puts before a class name.
 */
package com.garvoria.commons.lang.reflect;

public interface ReflectionConstants {
	public static final String GET = "get";
	public static final String IS = "is";
	public static final String SET = "set";

	public static final Object[] NULL_ARGS = new Object[]{};
	public static final Class<?>[] NULL_ARG_TYPES = new Class[]{};
    public static final String CLASS_STR_START = "class ";
}
