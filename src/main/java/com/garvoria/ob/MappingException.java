/*
 * Unchecked exception offering the four standard message and cause constructors;
 * GarvoRiaOB.onCreate throws it to wrap a failed lookup of the app's own package.
 */
package com.garvoria.ob;

public class MappingException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public MappingException() {
        super();
    }

    public MappingException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public MappingException(String detailMessage) {
        super(detailMessage);
    }

    public MappingException(Throwable throwable) {
        super(throwable);
    }

}
