/*
 * Lazily creates one shared SecurityContext that uses HTTPS, built from a fixed host, service path
 * and pair of credential strings.
 */
package com.garvoria.ob.activity;

import com.garvoria.ob.connect.SecurityContext;
import com.garvoria.ob.model.Protocols;

public class ProductionSecurityContext extends SecurityContext
{
    private static SecurityContext instance = null;

    public static SecurityContext getInstance()
    {
        // The first call creates the instance, and later calls return that same object.
        if (instance == null)
        {
            instance = new ProductionSecurityContext();
        }

        return instance;
    }

    private ProductionSecurityContext()
    {
        super(Protocols.HTTPS, "services.example", "ClientServices/001/GlobalClientService.svc", "YOUR_USERNAME",
                "YOUR_PASSWORD");
    }
}
