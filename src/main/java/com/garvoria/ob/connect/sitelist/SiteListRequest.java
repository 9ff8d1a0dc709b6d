/*
 * Requests the sites available for a registration code with the SITE_LIST command, sending the
 * device id, the code and the serialization format. It sends no session token and builds its
 * parameters on the first getParameters call, not in the constructor.
 */
package com.garvoria.ob.connect.sitelist;

import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.connect.AOBRequest;
import com.garvoria.ob.connect.AOBServiceCommand;
import com.garvoria.ob.connect.ASTRequestParams;
import com.garvoria.ob.model.Parameter;
import com.garvoria.ob.model.about.DeviceInfo;

import java.util.Set;

/**
 * Requests the list of sites available for a registration code.
 * 
 */
public class SiteListRequest extends AOBRequest {

	private static final long serialVersionUID = 201008101558L;

	private static String demoFile = "site_list";

	private String regCode;
	
	public SiteListRequest(GarvoRiaOB context, String regCode) {
		super(context, AOBServiceCommand.SITE_LIST);
		this.regCode = regCode;
	}

	@Override
	public Set<Parameter> getParameters() {
		// Built once; the device id is read from DeviceInfo for the app context returned by
		// getGarvoRiaOB, and regCode is sent as given.
		if (parameters == null) {
			DeviceInfo dInfo = DeviceInfo.instance(getGarvoRiaOB());
			addParameter(new Parameter(ASTRequestParams.DEVICE_ID
					.getParamName(), ASTRequestParams.DEVICE_ID.getValue(dInfo)));
			addParameter(new Parameter(ASTRequestParams.REGISTRATION_CODE
					.getParamName(), regCode));
			addParameter(new Parameter(
					ASTRequestParams.SERIALIZATION_FORMAT.getParamName(),
					ASTRequestParams.SERIALIZATION_FORMAT.getValue()));
		}
		return parameters;
	}

	@Override
	public String getDemoFile() {
		return demoFile;
	}
}
