package com.garvoria.ob.connect.patientList;

import com.garvoria.ob.GarvoRiaApp;
import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.connect.AOBRequest;
import com.garvoria.ob.connect.AOBServiceCommand;
import com.garvoria.ob.connect.ASTRequestParams;
import com.garvoria.ob.model.Parameter;
import com.garvoria.ob.model.Site;

import java.util.Set;

/**
 * Request to Server
 * to generate the PatientList
 */
public class PatientListRequest	extends AOBRequest {
	private static final long serialVersionUID = 201008101558L;
	private static String demoFile = "patient_list";
	private GarvoRiaApp  aob;

	/**
	 * Constructor
	 * @param context the application, which supplies the
	 * session token obtained from the Garvoria service.
	 * @param httpSite the site intended for this request
	 */
	public PatientListRequest(GarvoRiaOB context, Site httpSite) {
		// Unlike the history request, parameters are not built here.
		super(context, httpSite, AOBServiceCommand.ENTITY_DATA);
		this.aob = context;
	}

	/**
	 * Generates a Set of parameters
	 * @return The Set of Parameters
	 */
	@Override
	public Set<Parameter> getParameters() {
		// Built on the first call only, so the session token is read then. A token that changes
		// later is not picked up by this request.
		if (this.parameters == null) {
			addParameter(new Parameter(ASTRequestParams.TOKEN
					.getParamName(), aob.getSessionToken()));
			addParameter(new Parameter(
					ASTRequestParams.SERIALIZATION_FORMAT.getParamName(),
					ASTRequestParams.SERIALIZATION_FORMAT.getValue()));
		}

		return this.parameters;
	}

	@Override
	public String getDemoFile() {
		return demoFile;
	}
	
}
