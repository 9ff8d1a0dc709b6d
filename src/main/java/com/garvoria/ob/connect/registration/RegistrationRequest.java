/*
 * Registration request sent with the REGISTER command and no site. Its parameters come from every
 * ASTRequestParams constant, each evaluated against the contact and device info.
 */
package com.garvoria.ob.connect.registration;

import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.connect.AOBRequest;
import com.garvoria.ob.connect.AOBServiceCommand;
import com.garvoria.ob.connect.ASTRequestParams;
import com.garvoria.ob.model.ContactInfo;
import com.garvoria.ob.model.Parameter;
import com.garvoria.ob.model.about.DeviceInfo;

import java.util.Set;

/**
 * Models the registration parameters and implements access methods necessary to
 * register with the server.
 * 
 */
public class RegistrationRequest extends AOBRequest {

	private static final long serialVersionUID = 201008101558L;

	/**
	 * Cached once for the class, so getParameters walks the constants in declared order without
	 * building a new array from values() on each call.
	 */
	private static ASTRequestParams[] params = ASTRequestParams.values();

	private ContactInfo contactInfo;

	private DeviceInfo deviceInfo;

	public RegistrationRequest(GarvoRiaOB context, ContactInfo contactInfo) {
		super(context, AOBServiceCommand.REGISTER);
		this.contactInfo = contactInfo;
		this.deviceInfo = DeviceInfo.instance(context);
	}

	@Override
	public Set<Parameter> getParameters() {
		// Parameters are built only on the first call, and later calls return the same set.
		// Constants whose value is null for this contact and device are left out instead of being
		// sent empty.
		if (parameters == null) {
			for (ASTRequestParams param : params) {
				String valString = param.getValue(contactInfo, deviceInfo);
				if (valString != null) {
					addParameter(new Parameter(param.getParamName(), valString));
				}
			}
		}
		return parameters;
	}

	@Override
	public String getDemoFile() {
		return "registration";
	}
}
