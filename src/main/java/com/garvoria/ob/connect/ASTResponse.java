/*
 * Base response holding the raw body stream, the HTTP headers and any connection error;
 * connectionFailed is true exactly when an error has been set, whatever the headers or data.
 */
package com.garvoria.ob.connect;

import java.io.InputStream;

import org.apache.http.Header;

public abstract class ASTResponse {

    private ASTConnectionException error;

    private Header[] httpResponseHeaders;

    /**
     * Kept as handed in and never read or closed here, so whoever consumes it must close it.
     */
    private InputStream responseData;

    public ASTConnectionException getError() {
        return error;
    }

    public void setError(ASTConnectionException error) {
        this.error = error;
    }

    public InputStream getResponseData() {
        return responseData;
    }

    public void setResponseData(InputStream json) {
        responseData = json;
    }

    public boolean connectionFailed() {
        return (error != null);
    }

    public Header[] getHttpResponseHeaders() {
        return httpResponseHeaders;
    }

    /**
     * @param httpResponseHeaders the httpResponseHeaders to set
     */
    public void setHttpResponseHeaders(Header[] httpResponseHeaders) {
        this.httpResponseHeaders = httpResponseHeaders;
    }

}
