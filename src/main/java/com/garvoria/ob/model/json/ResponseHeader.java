package com.garvoria.ob.model.json;

/**
 * This class holds the decomposed json response header object.
 * 
 */
public class ResponseHeader
{
	/**
	 * Jackson binds through the setters, so the JSON names follow them (responseCode,
	 * registrationStatus, message), not the capitalized field names.
	 */
	private Integer	ResponseCode;
	private Integer	RegistrationStatus;
	private String	Message;
	/**
	 * The nested object is decoded as a SiteStatus and stays null when the header has none.
	 */
	private SiteStatus siteStatus;

	public Integer getResponseCode()
	{
		return ResponseCode;
	}

	public void setResponseCode(final Integer responseCode)
	{
		ResponseCode = responseCode;
	}

	public Integer getRegistrationStatus()
	{
		return RegistrationStatus;
	}

	public void setRegistrationStatus(final Integer registrationStatus)
	{
		RegistrationStatus = registrationStatus;
	}

	public String getMessage()
	{
		return Message;
	}

	public void setMessage(final String message)
	{
		Message = message;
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
