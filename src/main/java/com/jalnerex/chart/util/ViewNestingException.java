package com.jalnerex.chart.util;

/**
 * Exception thrown when we assume a nesting, and we find ourselves disappointed
 */
public class ViewNestingException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Extends RuntimeException, so it is unchecked. Each constructor passes straight to the
	 * matching superclass form.
	 */
	public ViewNestingException() {
		super();
	}

	public ViewNestingException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public ViewNestingException(String detailMessage) {
		super(detailMessage);
	}

	public ViewNestingException(Throwable throwable) {
		super(throwable);
	}

}
