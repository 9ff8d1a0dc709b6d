/*
 * Checked exception that Crypto.decode throws when reading the input, setting up the cipher, or
 * decrypting fails.
 */
package com.garvoria.ob.util;

/**
 * Checked, so callers of decode must catch or declare it. decode uses the message-and-cause form,
 * which keeps the original cipher or I/O error as the cause.
 */
public class DecryptionException extends Exception {
	private static final long serialVersionUID = 1L;

	public DecryptionException() {
		super();
	}

	/**********************************************************************************************
     * <P>Description:Constructor</P>
     *
     * @param detailMessage
     *********************************************************************************************/
	public DecryptionException(String detailMessage) {
		super(detailMessage);
	}

	/**********************************************************************************************
     * <P>Description:Constructor</P>
     *
     * @param throwable
     *********************************************************************************************/
	public DecryptionException(Throwable throwable) {
		super(throwable);
	}

	/**********************************************************************************************
     * <P>Description:Constructor</P>
     *
     * @param detailMessage
     * @param throwable
     *********************************************************************************************/
	public DecryptionException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
