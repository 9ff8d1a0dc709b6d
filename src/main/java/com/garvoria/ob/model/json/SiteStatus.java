/*
 * Holds the server time and last synchronisation time from a JSON site status, as set by Jackson
 * through the annotated setters.
 */
package com.garvoria.ob.model.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * This class holds the decomposed json site status object.
 * 
 */
public class SiteStatus
{
	private Date serverTime;
	private Date lastSynch;

	public Date getServerTime()
	{
		return serverTime;
	}

	@JsonProperty
	public void setServerTime(final Date serverTime)
	{
		this.serverTime = serverTime;
	}

	public Date getLastSynch()
	{
		return lastSynch;
	}

	/**
	 * The explicit name matches the one Jackson derives from the setter anyway.
	 */
	@JsonProperty("lastSynch")
	public void setLastSynch(final Date lastSynch)
	{
		this.lastSynch = lastSynch;
	}

}
