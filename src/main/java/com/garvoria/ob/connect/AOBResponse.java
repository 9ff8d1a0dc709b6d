/*
 * Adds a parsed response header and a typed result object to ASTResponse's raw stream, headers and
 * error; both start null and are filled only through their setters.
 */
package com.garvoria.ob.connect;

import com.garvoria.ob.model.json.ResponseHeader;

public abstract class AOBResponse<T> extends ASTResponse {

    private ResponseHeader responseHeader;
    private T responseObject;

    public ResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(ResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    public T getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(T responseObject) {
        this.responseObject = responseObject;
    }
}
