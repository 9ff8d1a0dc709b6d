/*
 * Builds the entity-data history request for one patient and one element group. The constructor
 * stores its inputs and then calls getParameters, which fills the parameters set once with the
 * session token, serialization format, patient ID and the element keys chosen by the annotation
 * rules. The demo file name joins the history type, patient ID and group sequence.
 */
package com.garvoria.ob.connect.patientHistory;

import com.garvoria.ob.GarvoRiaApp;
import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.connect.AOBRequest;
import com.garvoria.ob.connect.AOBRequestParams;
import com.garvoria.ob.connect.AOBServiceCommand;
import com.garvoria.ob.connect.ASTRequestParams;
import com.garvoria.ob.connect.Patient;
import com.garvoria.ob.model.Element;
import com.garvoria.ob.model.ElementGroup;
import com.garvoria.ob.model.ElementInfoCode;
import com.garvoria.ob.model.Parameter;
import com.garvoria.ob.model.Site;
import com.garvoria.ob.model.SiteInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Request to Server
 * for the patient history
 */
public class PatientHistoryRequest	extends AOBRequest {
	private static final long serialVersionUID = 201008121646L;

	private Patient patient;
	private GarvoRiaApp  aob;
	private ElementGroup group;
	private HashMap<Integer, Element> elements;
	private boolean annotationOnly;
	private String historyType;
	
	/**
	 * Constructor
	 * @param patient
	 * @param httpSite
	 */
	public PatientHistoryRequest(GarvoRiaOB context, Site httpSite, 
			Patient patient, SiteInfo siteInfo, ElementGroup group,
			boolean annotationOnly, String historyType) {
		super(context, httpSite, AOBServiceCommand.ENTITY_DATA_HISTORY);
		this.patient = patient;
		this.elements = siteInfo.getElementMapByCode();
		this.group = group;
		this.aob = context;
		this.annotationOnly = annotationOnly;
		this.historyType = historyType;

		// This must run after the fields are set, since getParameters reads the patient, group,
		// element map and annotation flag.
		getParameters();
	}

	/**
	 * Generates a Set of parameters
	 * @return The Set of Parameters
	 */
	@Override
	public Set<Parameter> getParameters() {
		// The set is built only while still null, so later calls return the same set unchanged.
		if (this.parameters == null) {
			addParameter(new Parameter(ASTRequestParams.TOKEN
					.getParamName(), aob.getSessionToken()));
			addParameter(new Parameter(
					ASTRequestParams.SERIALIZATION_FORMAT.getParamName(),
					ASTRequestParams.SERIALIZATION_FORMAT.getValue()));
			addParameter(new Parameter(AOBRequestParams.ENTITY_ID.getParamName(),
					AOBRequestParams.ENTITY_ID.getValue(patient)));
			
			List<String> elementTypeList = new ArrayList<String>();
			for (ElementInfoCode code : group.getElementInfoCodes()) {
				Element element = this.elements.get(code.getID());
				String key = element.getElementKey();
				boolean isAnnotation = key.equalsIgnoreCase(ElementGroup.ANNOTATION);
				// An annotation key is kept when annotationOnly is set or the group holds only
				// that one code; any other key is kept only when annotationOnly is false. For
				// example, a group of an annotation plus two other keys with annotationOnly false
				// yields just the two other keys.
				if (isAnnotation && (this.annotationOnly || this.group.getElementInfoCodes().size() == 1)
						|| !isAnnotation && !this.annotationOnly) {
					elementTypeList.add(key);
				}
			}
			// Annotation keys move to the front, and the stable list sort leaves the other keys in
			// group order.
			Collections.sort(elementTypeList, AnnotationFirstComparator.instance);
			// With no keys chosen, no element type parameter is added at all.
			if (elementTypeList.size() > 0) {
				addParameter(new Parameter(ELEMENT_TYPE_LIST, elementTypeList));
			}
		}

		return this.parameters;
	}

	@Override
	public String getDemoFile() {
		String id = this.patient.getEntityID();
		// For example, history type "recent", ID "42" and sequence 3 give "patient_recent_42_3".
		return  "patient_" + this.historyType + 
		"_" + id + "_" + group.getSequence();
	}
	/**
	 * Compares to objects and ensures that
	 * any that equals "Annotation" (ignoring case) is
	 * sorted first.  Else, just leaves the
	 * items in the same order
	 */
	private static class AnnotationFirstComparator implements Comparator<String> {
		static final AnnotationFirstComparator instance = new AnnotationFirstComparator();

		@Override
		public int compare(String str1, String str2) {
			return str1.equalsIgnoreCase(ElementGroup.ANNOTATION) ? -1 : 
				(str2.equalsIgnoreCase(ElementGroup.ANNOTATION)) ? 1 : 0;
		}
	}
	
}
