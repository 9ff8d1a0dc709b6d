package com.garvoria.ob.connect;

import com.garvoria.ob.model.json.ResponseHeader;

public abstract class AOBResponse<T> extends ASTResponse {

    private ResponseHeader ResponseHeader;
    private T ResponseObject;

    public ResponseHeader getResponseHeader() {
        return ResponseHeader;
    }

    public void setResponseHeader(ResponseHeader responseHeader) {
        ResponseHeader = responseHeader;
    }

    public T getResponseObject() {
        return ResponseObject;
    }

    public void setResponseObject(T responseObject) {
        this.ResponseObject = responseObject;
    }
}
