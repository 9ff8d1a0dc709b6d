/*
 * Unchecked exception for reflection failures; each constructor passes its message and cause
 * straight to RuntimeException, so callers need not declare it.
 */
package com.garvoria.commons.lang.reflect;

public class ReflectionRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ReflectionRuntimeException() {
		super();
	}

	public ReflectionRuntimeException(String message) {
		super(message);
	}

	public ReflectionRuntimeException(Throwable cause) {
		super(cause);
	}

	public ReflectionRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

}
