/*
 * Holds the connection settings for one endpoint: protocol, endpoint, base path, user name and
 * password, a certificate-enforcement flag that starts true, optional basic-auth tokens, and a map
 * of echo headers. Echo header values pass through trimQuotes before they are stored, so
 * surrounding quotes, spaces and control characters are removed first. Setting basic-auth tokens
 * also copies their user name and password into the plain credential fields.
 */
package com.garvoria.ob.connect;

import com.garvoria.ob.model.Protocol;
import com.garvoria.ob.model.json.EchoHeaderMap;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecurityContext {
	protected static final String DEVICE_MODEL = "Device-Model";

	private static final Logger LOG = LoggerFactory
			.getLogger(SecurityContext.class);

	public SecurityContext() {
	}

	/**
	 * Fills all five settings at once; basicAuthTokens stays null.
	 */
	protected SecurityContext(Protocol protocol, String endPoint,
			String basePath, String userName, String passWord) {
		this.protocol = protocol;
		this.endPoint = endPoint;
		this.basePath = basePath;
		this.userName = userName;
		this.passWord = passWord;
	}

	private Protocol protocol;
	private String endPoint;
	private String basePath;
	private String userName;
	private String passWord;

	private BasicAuthTokens basicAuthTokens;

	/**
	 * Returns the same field as getEndPoint.
	 */
	public String getRegistrationHost() {
		return endPoint;
	}

	public String getBasePath() {
		return basePath;
	}

	public void setBasePath(String basePath) {
		this.basePath = basePath;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassWord() {
		return passWord;
	}

	/**
	 * Defaults to true until set.
	 */
	private boolean enforceValidCertificate = true;

	public boolean isEnforceValidCertificate() {
		return enforceValidCertificate;
	}

	public void setEnforceValidCertificate(boolean enforceValidCertificate) {
		this.enforceValidCertificate = enforceValidCertificate;
	}

	private EchoHeaderMap echoHeaders = new EchoHeaderMap();

	public EchoHeaderMap getEchoHeaders() {
		return echoHeaders;
	}

	/**
	 * Merges rather than replaces: keys already present stay, and keys in the argument overwrite
	 * them with trimmed values. The argument must not be null.
	 */
	public void setEchoHeaders(EchoHeaderMap echoHeaders) {

		for (Map.Entry<String, String> entry : echoHeaders.entrySet()) {
			addEchoHeader(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * A value that makes trimQuotes throw, such as null, is logged and stored as an empty string,
	 * so the key is still added.
	 */
	protected void addEchoHeader(String key, String value) {
		if (echoHeaders == null) {
			echoHeaders = new EchoHeaderMap();
		}
		String trimmed = "";
		try {
			trimmed = trimQuotes(value);
		} catch (RuntimeException r) {
			LOG.error(r.getMessage(), r);
		} catch (Exception r) {
			LOG.error(r.getMessage(), r);
		}
		echoHeaders.put(key, trimmed);
	}

	// Strips leading and trailing control/whitespace characters and double quotes
	protected static String trimQuotes(String value) {
		int startIdx = 0;

		// Characters below '!' are code points 0 to 32, that is, controls and space. For example,
		// ' "abc" ' becomes abc, while a quote in the middle, as in a"b, is kept.
		while (startIdx < value.length()
				&& (value.charAt(startIdx) < '!' || value.charAt(startIdx) == '"')) {
			startIdx++;
		}

		int endIdx = value.length() - 1;
		while (endIdx > -1
				&& (value.charAt(endIdx) < '!' || value.charAt(endIdx) == '"')) {
			endIdx--;
		}

		String rtn = "";
		// This covers empty input and input made only of stripped characters. For two quotes,
		// start ends at 2 and end at -1, so "" is returned.
		if (startIdx <= endIdx && startIdx < value.length() && endIdx >= 0)
			rtn = value.substring(startIdx, endIdx + 1);

		return rtn;
	}

	public Protocol getProtocol() {
		return protocol;
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}

	public BasicAuthTokens getBasicAuthTokens() {
		return basicAuthTokens;
	}

	/**
	 * The tokens must not be null. Their user name and password overwrite the plain fields. Later
	 * setUserName or setPassWord calls change only those fields, not the tokens.
	 */
	public void setBasicAuthTokens(BasicAuthTokens basicAuthTokens) {
		this.basicAuthTokens = basicAuthTokens;
		this.userName = basicAuthTokens.getUsername();
		this.passWord = basicAuthTokens.getPassword();
	}

	public String getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
}
