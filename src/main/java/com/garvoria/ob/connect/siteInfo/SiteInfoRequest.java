/*
 * Requests a site's information with the SITE_INFO command. The constructor fills the parameters
 * at once with the session token and the serialization format, and getDemoFile gives a fixed demo
 * resource name.
 */
package com.garvoria.ob.connect.siteInfo;

import com.garvoria.ob.GarvoRiaApp;
import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.connect.AOBRequest;
import com.garvoria.ob.connect.AOBServiceCommand;
import com.garvoria.ob.connect.ASTRequestParams;
import com.garvoria.ob.model.Parameter;
import com.garvoria.ob.model.Site;

import java.util.Set;

/**
 * Requests the information of a site.
 * 
 */
public class SiteInfoRequest extends AOBRequest {

	private static final long serialVersionUID = 201008101558L;

	/**
	 * Demo resource base name; AOBJSONConnectionTask prefixes it with the active site's name.
	 */
	private static String demoFile = "site_info";

	private GarvoRiaApp aob;
	
	public SiteInfoRequest(GarvoRiaOB context, Site site) {
		super(context, site, AOBServiceCommand.SITE_INFO);
		this.aob = context;
		// Builds the parameters now, and the null guard in getParameters keeps later calls from
		// adding them again. The token captured is the one current at construction.
		getParameters();
	}

	@Override
	public Set<Parameter> getParameters() {
		if (parameters == null) {
			addParameter(new Parameter(ASTRequestParams.TOKEN.getParamName(), aob.getSessionToken()));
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
