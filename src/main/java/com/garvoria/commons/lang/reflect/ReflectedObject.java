package com.garvoria.commons.lang.reflect;

/**
 * The result of a reflective get: the value found, or the exception met getting it.
 */
public class ReflectedObject {
	private Object value;
	private Exception e;

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Exception getE() {
		return e;
	}

	public void setE(Exception e) {
		this.e = e;
	}
}
