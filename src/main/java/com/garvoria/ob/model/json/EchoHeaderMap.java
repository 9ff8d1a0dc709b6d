/*
 * A serializable string-to-string HashMap with no behaviour beyond its declared type.
 */
package com.garvoria.ob.model.json;

import java.util.HashMap;

/**
 * Header names mapped to the values to echo back to a service.
 */
public class EchoHeaderMap extends HashMap<String, String> {
	private static final long serialVersionUID = 1L;
}
