/*
 * A plain mutable holder for a user name and password pair; both fields start null and are
 * returned exactly as set.
 */
package com.garvoria.ob.connect;

/**
 * User name and password for basic authentication.
 */
public class BasicAuthTokens {
	private String username;
	private String password;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
