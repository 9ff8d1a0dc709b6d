/*
 * Six String constants and no methods; classes that implement or reference this interface share
 * these names and values.
 */
package com.garvoria.ob.model;

public interface ASTSettings {
    public static final String EULA_AGREED = "eulaAgreed";
    public static final String REGISTRATION_CODE = "registrationcode";
    public static final String REGISTRATION_TIME = "registrationtime";
    public static final String UNREGISTERED = "-1";
    public static final String DEMO = "demo";
    
    public static final String REGISTRATION_STATUS = "registrationstatus";
}
