/*
 * Contract for showing a progress indicator with a message id, and hiding it.
 */
package com.garvoria.ob.view.widget;

public interface CustomProgressBar {
	public void showProgressBar(final int messageId);
	public void hideProgressBar();
}
