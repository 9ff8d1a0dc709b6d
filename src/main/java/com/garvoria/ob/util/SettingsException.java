/*
 * Checked exception raised when preferences cannot be saved.
 */
package com.garvoria.ob.util;

/**
 * SettingsManager.save throws it with a message alone when commit fails and free internal storage
 * is not below the estimated size. In the low-space case save throws OutOfMemoryError instead, so
 * this type does not cover that case.
 */
public class SettingsException extends Exception {
	private static final long serialVersionUID = 1L;

	/**********************************************************************************************
     * <P>Description:Constructor</P>
     */
	public SettingsException() {
		super();
	}

	/**********************************************************************************************
     * Description:Constructor
     *
     * @param detailMessage
     * @param throwable
     *********************************************************************************************/
	public SettingsException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	/**********************************************************************************************
     * <P>Description:Constructor</P>
     *
     * @param detailMessage
     *********************************************************************************************/
	public SettingsException(String detailMessage) {
		super(detailMessage);
	}

	/**********************************************************************************************
     * <P>Description:Constructor</P>
     *
     * @param throwable
     *********************************************************************************************/
	public SettingsException(Throwable throwable) {
		super(throwable);
	}

}
