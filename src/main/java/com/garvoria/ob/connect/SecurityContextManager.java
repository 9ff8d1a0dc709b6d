/*
 * Keeps one shared registry of security contexts keyed by endpoint text, and looks one up from the
 * host part of a URL.
 */
package com.garvoria.ob.connect;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SecurityContextManager {
	// Synchronized, as threads register and find contexts at the same time.
	private static Map<String, SecurityContext> contexts = Collections.synchronizedMap(new HashMap<String, SecurityContext>());

	/**
	 * The key is the context's endpoint; registering again under the same key replaces the earlier
	 * context.
	 */
	public static void register(SecurityContext sc) {
		contexts.put(sc.getEndPoint(), sc);
	}

	public static void register(String redirectEndpoint, SecurityContext sc) {
		contexts.put(redirectEndpoint, sc);
	}

	public static SecurityContext find(String url) {
		String endPoint = url;
		if (url.contains("://")) {
			endPoint = url.substring(url.indexOf("://") + 3);
		}
		if (StringUtils.isNotBlank(endPoint)) {			
			endPoint = endPoint.split("/")[0];
		}
		return contexts.get(endPoint);
	}
}
