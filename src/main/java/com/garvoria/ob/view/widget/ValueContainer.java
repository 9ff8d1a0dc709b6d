/*
 * Single-method contract for views that report their current value as a string.
 */
package com.garvoria.ob.view.widget;

public interface ValueContainer {    
	String getValue();
}
