/*
 * Single shared security context for a fixed HTTP endpoint and path with no credentials.
 * getInstance creates it on first call and returns the same object afterwards, and isLocal is
 * always false.
 */
package com.garvoria.ob.connect;

import com.garvoria.ob.model.Protocols;

public class EULASecurityContext extends SecurityContext {

    private static SecurityContext instance = null;

    public static SecurityContext getInstance() {
        if (instance == null) {
            instance = new EULASecurityContext();
        }
        return instance;    
    }

    private EULASecurityContext() {
        super(Protocols.HTTP, "www.vendor.example", "EULA/tabid/141/Default.aspx", null, null);        
    }

    public boolean isLocal() {
	return false;
    }
}
