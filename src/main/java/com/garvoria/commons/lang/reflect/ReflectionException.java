/*
 * A checked exception whose only constructor keeps both a message and the underlying cause.
 */
package com.garvoria.commons.lang.reflect;

/**
 * Checked failure of a reflective lookup or construction.
 */
public class ReflectionException extends Exception {
	private static final long serialVersionUID = 1L;

	public ReflectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
