package com.garvoria.ob.model.json;

/**
 * This class holds the decomposed json response header object.
 * 
 */
public class ResponseHeader
{
	/**
	 * Jackson binds through the setters, so the JSON names follow them (responseCode,
	 * registrationStatus, message).
	 */
	private Integer	responseCode;
	private Integer	registrationStatus;
	private String	message;
	/**
	 * The nested object is decoded as a SiteStatus and stays null when the header has none.
	 */
	private SiteStatus siteStatus;

	public Integer getResponseCode()
	{
		return responseCode;
	}

	public void setResponseCode(final Integer responseCode)
	{
		this.responseCode = responseCode;
	}

	public Integer getRegistrationStatus()
	{
		return registrationStatus;
	}

	public void setRegistrationStatus(final Integer registrationStatus)
	{
		this.registrationStatus = registrationStatus;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(final String message)
	{
		this.message = message;
	}

	public SiteStatus getSiteStatus()
	{
		return siteStatus;
	}

	public void setSiteStatus(final SiteStatus siteStatus)
	{
		this.siteStatus = siteStatus;
	}
}
