/*
 * Groups fixed lowercase root-name strings as shared constants; the class is final and holds no
 * state or behaviour.
 */
package com.garvoria.ob.connect;

public final class DemoFileRoots {

    public static final String SITE = "site";
    public static final String LOGIN = "login";
    public static final String INFO = "info";
    public static final String LIST = "list";
    public static final String REGISTRATION = "registration";

    public static final String HISTORY = "history";
    public static final String PATIENT = "patient";
    public static final String WAVE_DATA = "wave_data";
    
    public static final String NOTES = "notes";

}
