/*
 * Shared string and character constants for building HTTP requests: separators, the POST method,
 * header names, MIME types and a charset name.
 */
package com.garvoria.ob.util;

public interface HttpStrings {

	char SLASH = '/';
	String EQ = "=";
	String TWO_DASH = "--";
	char COLON = ':';
	String QUERY = "?",
		   REGEX_Q = "\\?",
		   AND = "&";
	String POST = "POST";
	String QUOTE = "\"";
	String USER_AGENT = "User-Agent";
	String CONTENT_TYPE = "Content-Type";
	String CONTENT_LENGTH = "Content-Length",
		   CONTENT_DISPOSITION_STR = "Content-Disposition: form-data; name=\"";
	
	
	String MULTIPART_FORM = "multipart/form-data";
	String FORM_ENCODED_MIME_TYPE = "application/x-www-form-urlencoded";
	String JSON_MIME_TYPE = "application/json";
	
	String UTF8 = "UTF-8";
	String CHARSET = "charset";
	
	String CODE_500 = "Connection Failed.";
}
