/*
 * Holds one reflective read's outcome through plain getters and setters; a caller sets either the
 * value or the exception, and both start null.
 */
package com.garvoria.commons.lang.reflect;

/**
 * The result of a reflective get: the value found, or the exception met getting it.
 */
public class ReflectedObject {
	private Object value;
	private Exception exception;

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}
}
