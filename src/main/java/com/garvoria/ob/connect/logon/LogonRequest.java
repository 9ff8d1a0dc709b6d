package com.garvoria.ob.connect.logon;

import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.connect.AOBRequest;
import com.garvoria.ob.connect.AOBServiceCommand;
import com.garvoria.ob.connect.ASTRequestParams;
import com.garvoria.ob.model.HttpRequestMethod;
import com.garvoria.ob.model.Parameter;
import com.garvoria.ob.model.Site;
import com.garvoria.ob.model.about.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.util.Set;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.http.entity.StringEntity;

/**
 * Request to the Garvoria
 * webservice intended for the service
 * to generate a session token
 */
public class LogonRequest extends AOBRequest {
	private static final long serialVersionUID = 201008101558L;

	private String regCode;

	private boolean postIt = true;

	/**
	 * Constructor
	 * @param regCode this device registration code
	 * obtained from the user on first the use.
	 * @param httpSite the site intended for this request
	 */
	public LogonRequest(GarvoRiaOB context,String regCode, Site httpSite, String login, String passwd) {
		super(context, httpSite, AOBServiceCommand.LOGON);
		this.regCode = regCode;
		
		// Fill the defaults before adding userName. getParameters() only fills when the set is
		// null or empty, so adding userName first would skip device id, registration code and
		// format.
		getParameters();
		// postIt is always true here, so logon is a POST to LOGONPOST with a text/xml body.
		setPostMethod(postIt);
		Parameter param = new Parameter(true, "userName", login, false); 
		this.addParameter(param);
		
		// setup the post method
		StringEntity entity;
		try {
			// The password is XML-escaped inside a string element, so "a<b" is sent as
			// "<string>a&lt;b</string>".
			entity = new StringEntity("<string>" + StringEscapeUtils.escapeXml10(passwd) + "</string>");
			entity.setContentType("text/xml");
			this.setEntity(entity);
		} catch (UnsupportedEncodingException e) {
			// If the entity cannot be built, none is set, but the request content below is still
			// set.
			e.printStackTrace();
		}

		this.setRequestContent("<string>" + StringEscapeUtils.escapeXml10(passwd) + "</string>");
	}
	
	@Override
	public Set<Parameter> getParameters() {
		// Filled only when the set is null or empty, so repeated calls add nothing once it is
		// populated.
		if (this.parameters == null || this.parameters.isEmpty()) {
			DeviceInfo dInfo = DeviceInfo.instance(getGarvoRiaOB());
			addParameter(new Parameter(
					ASTRequestParams.DEVICE_ID.getParamName(),
					ASTRequestParams.DEVICE_ID.getValue(dInfo)));
			addParameter(new Parameter(ASTRequestParams.REGISTRATION_CODE.getParamName(),
					this.regCode));
			addParameter(new Parameter(
					ASTRequestParams.SERIALIZATION_FORMAT.getParamName(),
					ASTRequestParams.SERIALIZATION_FORMAT.getValue()));
		}
		
		return this.parameters;
	}

	private void setPostMethod(boolean postIt){
		if(postIt){
			setHttpRequestMethod(HttpRequestMethod.POST);
			setPathExtension(AOBServiceCommand.LOGONPOST.getCommand());
			setContentType("text/xml");
		}else{
			setHttpRequestMethod(HttpRequestMethod.GET);
			setPathExtension(AOBServiceCommand.LOGON.getCommand());
		}		
	}
	
	@Override
	public String getDemoFile(){
		return "login";
	}
	
	
}
