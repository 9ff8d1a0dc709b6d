/*
 * Holds one message string through a bean getter and setter, inherited by every response body
 * type.
 */
package com.garvoria.ob.model.json;

/**
 * Base of the objects a service response carries; message holds the service's text or, for the
 * adapters' special rows, the row kind.
 */
public class ResponseObject {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
