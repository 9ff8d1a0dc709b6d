/*
 * A Logback pattern layout whose formatted output reports an HTML content type.
 */
package com.garvoria.test;

import ch.qos.logback.classic.PatternLayout;

public class HTMLLayout extends PatternLayout {
	/**
	 * Only the content type changes; formatting stays PatternLayout's.
	 */
	@Override
	public String getContentType() {
		return "text/html";
	}
}
