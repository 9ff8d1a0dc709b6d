/*
 * Checked exception for failed connections. ASTResponse stores one, and its connectionFailed
 * reports true whenever it is set; both constructors pass straight through to Exception.
 */
package com.garvoria.ob.connect;

public class ASTConnectionException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Construct a new {@link ASTConnectionException} with the given detail message and cause.
     *
     * @param detailMessage The detail message.
     * @param throwable The exception or error that caused the exception to be thrown.
     */
    public ASTConnectionException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ASTConnectionException(String detailMessage) {
        super(detailMessage);
    }
}
