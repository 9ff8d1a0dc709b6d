/*
 * Adds a logon status and a session token to the inherited message, each with bean accessors so a
 * JSON mapper can fill them.
 */
package com.garvoria.ob.connect.logon;

import com.garvoria.ob.model.json.ResponseObject;

/**
 * Body of a logon response. LogonStatus 2 means logged on with the given token, 1 a wrong
 * password; any other status comes with the service's message.
 */
public class LogonResponseObject extends ResponseObject {
	private int logonStatus;
	private String token;

	public int getLogonStatus() {
		return logonStatus;
	}

	public void setLogonStatus(int logonStatus) {
		this.logonStatus = logonStatus;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
