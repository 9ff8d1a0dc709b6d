/*
 * The two HTTP verbs a site can use, each carrying its own name as text.
 */
package com.garvoria.ob.model;

public enum HttpRequestMethod {
    GET("GET"),
    POST("POST");
    
    private String value;
    
    private HttpRequestMethod(String value) {
        this.value = value;
    }

    public boolean isPost() {
        return this == POST;
    }

    /**
     * Case-insensitive lookup: find("post") gives POST, while an unknown or null string gives
     * null, which Site.getHttpRequestMethod later reads as GET.
     */
    public static HttpRequestMethod find(String methStr) {
        for (HttpRequestMethod meth : HttpRequestMethod.values()) {
            if (meth.value.equalsIgnoreCase(methStr)) {
                return meth;
            }
        }
        return null;
    }
    
    /**
     * @see java.lang.Enum#toString()
     */
    @Override
    public String toString() {
        return value;
    }
}
