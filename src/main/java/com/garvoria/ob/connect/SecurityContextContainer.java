/*
 * Contract for objects that hold a SecurityContext and let callers replace it.
 */
package com.garvoria.ob.connect;

public interface SecurityContextContainer {
	SecurityContext getSecurityContext();

	void setSecurityContext(SecurityContext securityContext);
}
