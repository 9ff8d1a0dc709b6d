/*
 * Jackson routes each JSON property without a matching setter to put, which stores it in a map
 * that get reads; a repeated name overwrites and an unknown name reads null.
 */
package com.garvoria.ob.model;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.HashMap;

/**
 * Keeps values by name for properties that a subclass does not declare, such as the JSON fields
 * that Patient has no setter for.
 */
public class KeyValueCollection {
	private HashMap<String, Object> values = new HashMap<String, Object>();

	public Object get(String name) {
		return values.get(name);
	}

	@JsonAnySetter
	public void put(String name, Object value) {
		values.put(name, value);
	}
}
