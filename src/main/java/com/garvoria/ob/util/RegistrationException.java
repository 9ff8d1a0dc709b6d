/*
 * Checked exception for a registration code that cannot be read.
 */
package com.garvoria.ob.util;

/**
 * SettingsManager.getRegistrationCode throws it when the stored value is neither a String nor an
 * int. Crypto.encode catches it like any other exception and exits, while Crypto.decode wraps it
 * in DecryptionException.
 */
public class RegistrationException extends Exception {
	private static final long serialVersionUID = 1L;

	public RegistrationException() {
		super();
	}

	/**********************************************************************************************
     * <P>Description:Constructor</P>
     *
     * @param detailMessage
     *********************************************************************************************/
	public RegistrationException(String detailMessage) {
		super(detailMessage);
	}

	/**********************************************************************************************
     * <P>Description:Constructor</P>
     *
     * @param throwable
     *********************************************************************************************/
	public RegistrationException(Throwable throwable) {
		super(throwable);
	}

	/**********************************************************************************************
     * <P>Description:Constructor</P>
     *
     * @param detailMessage
     * @param throwable
     *********************************************************************************************/
	public RegistrationException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
