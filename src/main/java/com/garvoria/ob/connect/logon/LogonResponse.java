package com.garvoria.ob.connect.logon;

import com.garvoria.ob.connect.AOBResponse;

/**
 * Response to a login/logon
 * request
 */
public class LogonResponse extends
		AOBResponse<LogonResponseObject>{
}
