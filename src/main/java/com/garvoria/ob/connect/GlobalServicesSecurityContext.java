/*
 * Single shared AOB security context for a fixed HTTPS endpoint and service path that uses the
 * fixed global credentials. getInstance builds it on first call and returns that object
 * thereafter.
 */
package com.garvoria.ob.connect;

import com.garvoria.ob.model.Protocols;

public class GlobalServicesSecurityContext extends AOBSecurityContext {

    private static final long serialVersionUID = 1L;

    private static GlobalServicesSecurityContext instance = null;

    public static GlobalServicesSecurityContext getInstance() {
        if (instance == null) {
            instance = new GlobalServicesSecurityContext();
        }
        return instance;
    }

    private GlobalServicesSecurityContext() {
        super(Protocols.HTTPS, "globalservices.vendor.example",
                "ClientServices/001/GlobalClientService.svc", "GLOBAL_USERNAME_PLACEHOLDER", "GLOBAL_PASSWORD_PLACEHOLDER");
    }
}
