/*
 * Holds a session's ID and its begin, expire and end times as bound by Jackson from JSON, with
 * each setter annotated for binding.
 */
package com.garvoria.ob.model.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class Session
{
	private String ID;
	private Date   beginTime;
	private Date   expireTime;
	private Date   endTime;

	public Date getBeginTime()
	{
		return beginTime;
	}

	@JsonProperty
	public void setBeginTime(final Date beginTime)
	{
		this.beginTime = beginTime;
	}

	public String getID()
	{
		return ID;
	}

	/**
	 * Names the JSON field "ID" explicitly, since Jackson would otherwise derive "id" from setID.
	 */
	@JsonProperty("ID")
	public void setID(final String iD)
	{
		ID = iD;
	}

	public Date getExpireTime()
	{
		return expireTime;
	}

	@JsonProperty
	public void setExpireTime(final Date expireTime)
	{
		this.expireTime = expireTime;
	}

	public Date getEndTime()
	{
		return endTime;
	}

	@JsonProperty
	public void setEndTime(final Date endTime)
	{
		this.endTime = endTime;
	}

}
