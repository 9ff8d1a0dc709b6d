/*
 * Builds a request for the end-user license agreement text, taking its address from a string
 * resource and sending no parameters.
 */
package com.garvoria.ob.connect.eula;

import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.R;
import com.garvoria.ob.connect.AOBRequest;
import com.garvoria.ob.model.Parameter;

import java.util.Set;

/**
 * Request to server
 * for the eula legal agreement text
 */
public class EULARequest extends AOBRequest {
	private static final long serialVersionUID = 201008101558L;

	public EULARequest(GarvoRiaOB context) {
		// The full URL comes from a resource, not from a site and service command.
		super(context, context.getResources().getString(R.string.eulaURL));
	}

	@Override
	public Set<Parameter> getParameters() {
		return EMPTY_PARAMETER_SET;
	}

	@Override
	public String getDemoFile() {
		return null;
	}
}
