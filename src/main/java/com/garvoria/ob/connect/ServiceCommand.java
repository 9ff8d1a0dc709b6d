/*
 * Contract for objects that supply a command string and a local resource string.
 */
package com.garvoria.ob.connect;

public interface ServiceCommand {

	public String getCommand();

	public String getLocalResource();
}
