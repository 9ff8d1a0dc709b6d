/*
 * Builds the request for one patient's wave data between a begin and an end record time, sent to a
 * given site with the PATIENT_WAVE_DATA command. The constructor stores the patient, the two times
 * and the app context, then calls getParameters so the parameter set is filled at construction.
 * The set holds the session token, the serialization format, the patient's entity id, and the
 * begin and end times as formatted by GarvoRiaDateUtil. getDemoFile names a demo resource for each
 * patient.
 */
package com.garvoria.ob.connect.patientWaveData;

import com.garvoria.commons.util.GarvoRiaDateUtil;
import com.garvoria.ob.GarvoRiaApp;
import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.connect.AOBRequest;
import com.garvoria.ob.connect.AOBRequestParams;
import com.garvoria.ob.connect.AOBServiceCommand;
import com.garvoria.ob.connect.ASTRequestParams;
import com.garvoria.ob.connect.Patient;
import com.garvoria.ob.model.Parameter;
import com.garvoria.ob.model.Site;

import java.util.Date;
import java.util.Set;

public class PatientWaveDataRequest extends AOBRequest {

	private static final long serialVersionUID = 201008121646L;

	private Patient patient;

	private Date currentTime;
	
	private Date lastTime;

	/**
	 * The same context passed to super, kept as a GarvoRiaApp so getParameters can read the
	 * session token.
	 */
	private GarvoRiaApp aob;

	public PatientWaveDataRequest(GarvoRiaOB context, Site httpSite, Patient patient, Date lastTime, Date currentTime) {
		super(context,  httpSite, AOBServiceCommand.PATIENT_WAVE_DATA);
		this.patient = patient;
		this.currentTime = currentTime;
		this.lastTime = lastTime;
		this.aob = context;

		// Filling the parameters here means the token is the one current at construction.
		getParameters();
	}

	@Override
	public Set<Parameter> getParameters() {

		addParameter(new Parameter(ASTRequestParams.TOKEN.getParamName(), aob
				.getSessionToken()));
		addParameter(new Parameter(
				ASTRequestParams.SERIALIZATION_FORMAT.getParamName(),
				ASTRequestParams.SERIALIZATION_FORMAT.getValue()));
		addParameter(new Parameter(AOBRequestParams.ENTITY_ID.getParamName(),
				AOBRequestParams.ENTITY_ID.getValue(patient)));

		// The begin time comes from GarvoRiaDateUtil.latest over the patient's earliest strip
		// record time and lastTime, not from lastTime alone.
		Date patientStart = patient.getOBFetalStripMinRecordTime();
		Date beginDate = GarvoRiaDateUtil.latest(patientStart,
				lastTime);
		// Both times go through GarvoRiaDateUtil.format, so begin and end are sent in the same
		// text form.
		String begin = GarvoRiaDateUtil.format(beginDate);
		String end = GarvoRiaDateUtil.format(currentTime);

		addParameter(new Parameter(
				AOBRequestParams.BEGIN_RECORD_TIME.getParamName(), begin));
		addParameter(new Parameter(
				AOBRequestParams.END_RECORD_TIME.getParamName(), end));

		return parameters;
	}

	@Override
	public String getDemoFile() {
		// The entity id keeps one demo file per patient, e.g. entity id 42 gives "wave_data_42";
		// AOBJSONConnectionTask later adds the active site's name in front.
		return "wave_data_" + patient.getEntityID();
	}

}
