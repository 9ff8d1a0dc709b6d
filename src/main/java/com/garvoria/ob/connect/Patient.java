/*
 * Holds one patient record, mostly as plain string fields with simple getters and setters. A few
 * setters pin their JSON names with annotations. Some accessors derive values: the bed path is
 * built from the site, unit and bed names on first read and then cached, and the dilatation group
 * code reads as 0 when unset. Setting the fetal count also rewrites its display text, and the two
 * fetal strip record-time setters drop null and too-early dates. Patients sort by unit, last name,
 * first name, display name and entity ID, and warnings are logged for missing unit or name fields
 * during each comparison.
 */
package com.garvoria.ob.connect;

import com.garvoria.commons.util.GarvoRiaDateUtil;
import com.garvoria.ob.model.KeyValueCollection;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Instances order themselves through compareTo, so Collections.sort or a TreeSet arranges them by
 * unit and then by name.
 */
public class Patient extends KeyValueCollection implements Comparable<Patient> {
	/**
	 * These wrappers and labels are used only by setFetalCount to build fetalCountDisplay.
	 */
	private static final String PLEFT = "(";
	private static final String PRIGHT = ")";
	private static final String TRIPLETS = "triplets";
	private static final String TWINS = "twins";

	/**
	 * Used only by logIfNull, so this logger writes only during comparisons.
	 */
	private static final Logger log = LoggerFactory.getLogger(Patient.class);

	private String admitStatus;
	private String annotation;
	private String baby1HR;
	private String baby1SPO2;
	private String baby2HR;
	private String baby2SPO2;
	private String baby3HR;
	private String baby3SPO2;
	private String bedID;
	private String bedName;
	/**
	 * Stays null until it is set or first read; after that getBedPath returns the cached text.
	 */
	private String bedPath;
	private String bloodPressure;
	private String bloodPressureWithTemperature;
	private String cervicalExam;
	private String cervicalExamTime;
	private String cervicalExamWithLastExamTime;
	private String deliveredMessage;
	private String deliveryMethod;
	private String deliveryMethodCode;
	private String deliveryTime;
	private String dilatation;
	/**
	 * Boxed, so it can hold null, but getDilatationGroupCode replaces a null with 0 when it is
	 * read.
	 */
	private Integer dilatationGroupCode;
	private String dilatationGroupName;
	private String displayName;
	private String EDC;
	private String effacement;
	private String EGA;
	private String EGAGroupCode;
	private String EGAGroupName;
	private String entityID;
	private String entityName;
	private String epiduralLoadingDose;
	private String epiduralProcedure;
	private String epiduralStatus;
	private String epiduralStatusCode;
	private String FacilityID;
	private String facilityName;
	/**
	 * setFetalCount writes this field and fetalCountDisplay together.
	 */
	private Integer fetalCount;
	private String fetalCountDisplay;
	private String fetalSPO2;
	private String firstName;
	private String gravida;
	private String gravidaPara;
	private String isMyPatient;
	private String lastName;
	private String lastViewed;
	private String MAP; //Mean Arterial Pressure
	private String maternalSPO2;
	private String membraneStatus;
	private String membraneStatusCode;
	private String membraneStatusWithEpiduralStatus;
	private String middleName;
	private String motherHR;
	private String motherSPO2;
	private String motherUA;
	private String nurseName;
	private String OBFetalStrip;
	private String Para;
	private String physicianName;
	private String physicianNameWithNurseName;
	private String pitocin;
	private String progressNotes;
	private String pulse;
	private String siteID;
	private String siteName;
	private String station;
	private String temperature;
	private String unitID;
	private String unitName;
	private String VBAC;
	private String VBACCode;
	private String visitID;
	private String admissionTime;
	/**
	 * Can hold only a date accepted by the guarded setter below, or null if no such date was ever
	 * given.
	 */
	private Date OBFetalStripMinRecordTime;
	private String epiduralTime;
	private String recordTime;
	private Date OBFetalStripMaxRecordTime;

	public String getAdmitStatus() {
		return this.admitStatus;
	}

	public void setAdmitStatus(String admitStatus) {
		this.admitStatus = admitStatus;
	}

	public String getAnnotation() {
		return annotation;
	}

	public void setAnnotation(String annotation) {
		this.annotation = annotation;
	}

	public String getBaby1HR() {
		return baby1HR;
	}

	public void setBaby1HR(String baby1hr) {
		baby1HR = baby1hr;
	}

	public String getBaby1SPO2() {
		return baby1SPO2;
	}

	public void setBaby1SPO2(String baby1spo2) {
		baby1SPO2 = baby1spo2;
	}

	public String getBaby2HR() {
		return baby2HR;
	}

	public void setBaby2HR(String baby2hr) {
		baby2HR = baby2hr;
	}

	public String getBaby2SPO2() {
		return baby2SPO2;
	}

	public void setBaby2SPO2(String baby2spo2) {
		baby2SPO2 = baby2spo2;
	}

	public String getBaby3HR() {
		return baby3HR;
	}

	public void setBaby3HR(String baby3hr) {
		baby3HR = baby3hr;
	}

	public String getBaby3SPO2() {
		return baby3SPO2;
	}

	public void setBaby3SPO2(String baby3spo2) {
		baby3SPO2 = baby3spo2;
	}

	public String getBedID() {
		return bedID;
	}

	public void setBedID(String bedID) {
		this.bedID = bedID;
	}

	public String getBedName() {
		return bedName;
	}

	public void setBedName(String bedName) {
		this.bedName = bedName;
	}

	/**
	 * The path is built once as site:unit:bed and cached. For example, site "North", unit "LD" and
	 * bed "4" give "North:LD:4". A null part is written as the text "null", as in "North:null:4",
	 * and that text is cached too. Names changed after the first call do not change the result,
	 * while setBedPath(null) makes the next call rebuild it.
	 */
	public String getBedPath() {
		if (bedPath == null) {
			bedPath = getSiteName() + ":" + getUnitName() + ":" + getBedName();
		}
		return bedPath;
	}

	public void setBedPath(String bedPath) {
		this.bedPath = bedPath;
	}

	public String getBloodPressure() {
		return bloodPressure;
	}

	public void setBloodPressure(String bloodPressure) {
		this.bloodPressure = bloodPressure;
	}

	public String getBloodPressureWithTemperature() {
		return bloodPressureWithTemperature;
	}

	public void setBloodPressureWithTemperature(
			String bloodPressureWithTemperature) {
		this.bloodPressureWithTemperature = bloodPressureWithTemperature;
	}

	public String getCervicalExam() {
		return this.cervicalExam;
	}

	public void setCervicalExam(String cervicalExam) {
		this.cervicalExam = cervicalExam;
	}

	public String getCervicalExamTime() {
		return cervicalExamTime;
	}

	public void setCervicalExamTime(String cervicalExamTime) {
		this.cervicalExamTime = cervicalExamTime;
	}

	public String getCervicalExamWithLastExamTime() {
		return cervicalExamWithLastExamTime;
	}

	public void setCervicalExamWithLastExamTime(
			String cervicalExamWithLastExamTime) {
		this.cervicalExamWithLastExamTime = cervicalExamWithLastExamTime;
	}

	public String getDeliveredMessage() {
		return deliveredMessage;
	}

	public void setDeliveredMessage(String deliveredMessage) {
		this.deliveredMessage = deliveredMessage;
	}

	public String getDeliveryMethod() {
		return deliveryMethod;
	}

	public void setDeliveryMethod(String deliveryMethod) {
		this.deliveryMethod = deliveryMethod;
	}

	public String getDeliveryMethodCode() {
		return deliveryMethodCode;
	}

	public void setDeliveryMethodCode(String deliveryMethodCode) {
		this.deliveryMethodCode = deliveryMethodCode;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public String getDilatation() {
		return dilatation;
	}

	public void setDilatation(String dilatation) {
		this.dilatation = dilatation;
	}

	/**
	 * On a read while the field is null, 0 is written into the field, so callers never receive
	 * null. A later setDilatationGroupCode(null) is turned into 0 again on the next read.
	 */
	public Integer getDilatationGroupCode() {
		if (dilatationGroupCode == null)
			dilatationGroupCode = 0;
		return dilatationGroupCode;
	}

	public void setDilatationGroupCode(Integer dilatationGroupCode) {
		this.dilatationGroupCode = dilatationGroupCode;
	}

	public String getDilatationGroupName() {
		return dilatationGroupName;
	}

	public void setDilatationGroupName(String dilatationGroupName) {
		this.dilatationGroupName = dilatationGroupName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getEDC() {
		return this.EDC;
	}

	/**
	 * The annotation names the JSON property "EDC" rather than "edc", which Jackson's default
	 * naming would derive from setEDC by lower-casing its leading capitals. The same holds for the
	 * annotated EGA, MAP and VBAC setters and the two fetal strip time setters.
	 */
	@JsonProperty(value = "EDC")
	public void setEDC(String eDC) {
		EDC = eDC;
	}

	public String getEffacement() {
		return effacement;
	}

	public void setEffacement(String effacement) {
		this.effacement = effacement;
	}

	public String getEGA() {
		return this.EGA;
	}

	@JsonProperty(value = "EGA")
	public void setEGA(String EGA) {
		this.EGA = EGA;
	}

	public String getEGAGroupCode() {
		return EGAGroupCode;
	}

	public void setEGAGroupCode(String EGAGroupCode) {
		this.EGAGroupCode = EGAGroupCode;
	}

	public String getEGAGroupName() {
		return EGAGroupName;
	}

	public void setEGAGroupName(String EGAGroupName) {
		this.EGAGroupName = EGAGroupName;
	}

	public String getEntityID() {
		return entityID;
	}

	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getEpiduralLoadingDose() {
		return epiduralLoadingDose;
	}

	public void setEpiduralLoadingDose(String epiduralLoadingDose) {
		this.epiduralLoadingDose = epiduralLoadingDose;
	}

	public String getEpiduralProcedure() {
		return epiduralProcedure;
	}

	public void setEpiduralProcedure(String epiduralProcedure) {
		this.epiduralProcedure = epiduralProcedure;
	}

	public String getEpiduralStatus() {
		return this.epiduralStatus;
	}

	public void setEpiduralStatus(String epiduralStatus) {
		this.epiduralStatus = epiduralStatus;
	}

	public String getEpiduralStatusCode() {
		return epiduralStatusCode;
	}

	public void setEpiduralStatusCode(String epiduralStatusCode) {
		this.epiduralStatusCode = epiduralStatusCode;
	}

	public String getFacilityID() {
		return FacilityID;
	}

	public void setFacilityID(String facilityID) {
		FacilityID = facilityID;
	}

	public String getFacilityName() {
		return facilityName;
	}

	public void setFacilityName(String facilityName) {
		this.facilityName = facilityName;
	}

	public Integer getFetalCount() {
		return this.fetalCount;
	}

	public String getFetalCountDisplay() {
		return fetalCountDisplay;
	}

	public void setFetalCountDisplay(String fetalCountDisplay) {
		this.fetalCountDisplay = fetalCountDisplay;
	}

	/**
	 * This setter also overwrites fetalCountDisplay. A count of 2 gives "twins" and 3 gives
	 * "triplets". Any count above 3 gives the number in parentheses, so 4 gives "(4)". Null, 1, 0
	 * or a negative count gives an empty string. A later setFetalCountDisplay call replaces this
	 * text, so whichever of the two setters runs last decides the display, which matters when a
	 * deserializer sets both.
	 */
	public void setFetalCount(Integer fetalCount) {
		this.fetalCount = fetalCount;
		// The null test has to come first, because comparing a null Integer with 2 unboxes it and
		// throws NullPointerException.
		if (this.fetalCount == null)
			fetalCountDisplay = "";
		else if (this.fetalCount == 2)
			fetalCountDisplay = TWINS;
		else if (this.fetalCount == 3)
			fetalCountDisplay = TRIPLETS;
		else if (this.fetalCount > 3)
			fetalCountDisplay = PLEFT + this.fetalCount + PRIGHT;
		else
			fetalCountDisplay = "";
	}

	public String getFetalSPO2() {
		return fetalSPO2;
	}

	public void setFetalSPO2(String fetalSPO2) {
		this.fetalSPO2 = fetalSPO2;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getGravida() {
		return gravida;
	}

	public void setGravida(String gravida) {
		this.gravida = gravida;
	}

	public String getGravidaPara() {
		return gravidaPara;
	}

	public void setGravidaPara(String gravidaPara) {
		this.gravidaPara = gravidaPara;
	}

	public String getIsMyPatient() {
		return isMyPatient;
	}

	public void setIsMyPatient(String isMyPatient) {
		this.isMyPatient = isMyPatient;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getLastViewed() {
		return lastViewed;
	}

	public void setLastViewed(String lastViewed) {
		this.lastViewed = lastViewed;
	}

	public String getMAP() {
		return MAP;
	}

	@JsonProperty(value = "MAP")
	public void setMAP(String MAP) {
		this.MAP = MAP;
	}

	public String getMaternalSPO2() {
		return maternalSPO2;
	}

	public void setMaternalSPO2(String maternalSPO2) {
		this.maternalSPO2 = maternalSPO2;
	}

	public String getMembraneStatus() {
		return membraneStatus;
	}

	public void setMembraneStatus(String membraneStatus) {
		this.membraneStatus = membraneStatus;
	}

	public String getMembraneStatusCode() {
		return membraneStatusCode;
	}

	public void setMembraneStatusCode(String membraneStatusCode) {
		this.membraneStatusCode = membraneStatusCode;
	}

	public String getMembraneStatusWithEpiduralStatus() {
		return membraneStatusWithEpiduralStatus;
	}

	public void setMembraneStatusWithEpiduralStatus(
			String membraneStatusWithEpiduralStatus) {
		this.membraneStatusWithEpiduralStatus = membraneStatusWithEpiduralStatus;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getMotherHR() {
		return motherHR;
	}

	public void setMotherHR(String motherHR) {
		this.motherHR = motherHR;
	}

	public String getMotherSPO2() {
		return motherSPO2;
	}

	public void setMotherSPO2(String motherSPO2) {
		this.motherSPO2 = motherSPO2;
	}

	public String getMotherUA() {
		return motherUA;
	}

	public void setMotherUA(String motherUA) {
		this.motherUA = motherUA;
	}

	public String getNurseName() {
		return nurseName;
	}

	public void setNurseName(String nurseName) {
		this.nurseName = nurseName;
	}

	public String getOBFetalStrip() {
		return OBFetalStrip;
	}

	public void setOBFetalStrip(String OBFetalStrip) {
		this.OBFetalStrip = OBFetalStrip;
	}

	public String getPara() {
		return this.Para;
	}

	public void setPara(String Para) {
		this.Para = Para;
	}

	public String getPhysicianName() {
		return physicianName;
	}

	public void setPhysicianName(String physicianName) {
		this.physicianName = physicianName;
	}

	public String getPhysicianNameWithNurseName() {
		return physicianNameWithNurseName;
	}

	public void setPhysicianNameWithNurseName(
			String physicianNameWithNurseName) {
		this.physicianNameWithNurseName = physicianNameWithNurseName;
	}

	public String getPitocin() {
		return pitocin;
	}

	public void setPitocin(String pitocin) {
		this.pitocin = pitocin;
	}

	public String getProgressNotes() {
		return progressNotes;
	}

	public void setProgressNotes(String progressNotes) {
		this.progressNotes = progressNotes;
	}

	public String getPulse() {
		return pulse;
	}

	public void setPulse(String pulse) {
		this.pulse = pulse;
	}

	public String getSiteID() {
		return siteID;
	}

	public void setSiteID(String siteID) {
		this.siteID = siteID;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getUnitID() {
		return unitID;
	}

	public void setUnitID(String unitID) {
		this.unitID = unitID;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getVBAC() {
		return VBAC;
	}

	@JsonProperty(value = "VBAC")
	public void setVBAC(String vBAC) {
		VBAC = vBAC;
	}

	public String getVBACCode() {
		return this.VBACCode;
	}

	public void setVBACCode(String VBACCode) {
		this.VBACCode = VBACCode;
	}

	public String getVisitID() {
		return this.visitID;
	}

	public void setVisitID(String visitID) {
		this.visitID = visitID;
	}

	public String getAdmissionTime() {
		return admissionTime;
	}

	public void setAdmissionTime(String admissionTime) {
		this.admissionTime = admissionTime;
	}

	public Date getOBFetalStripMinRecordTime() {
		return OBFetalStripMinRecordTime;
	}

	/**
	 * The guarded setter below is the only code that writes this field.
	 */
	@JsonProperty(value = "OBFetalStripMinRecordTime")
	public void setOBFetalStripMinRecordTime(Date oBFetalStripMinRecordTime) {
		// Only a non-null time strictly after GarvoRiaDateUtil.EPOCH is stored. Null or an earlier
		// or equal time is ignored, and the previous value stays; it is not cleared.
		if (oBFetalStripMinRecordTime != null && oBFetalStripMinRecordTime.after(GarvoRiaDateUtil.EPOCH)) {			
			this.OBFetalStripMinRecordTime = oBFetalStripMinRecordTime;
		}
	}

	public String getEpiduralTime() {
		return epiduralTime;
	}

	public void setEpiduralTime(String epiduralTime) {
		this.epiduralTime = epiduralTime;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public Date getOBFetalStripMaxRecordTime() {
		return OBFetalStripMaxRecordTime;
	}

	@JsonProperty(value = "OBFetalStripMaxRecordTime")
	public void setOBFetalStripMaxRecordTime(Date oBFetalStripMaxRecordTime) {
		// The maximum time is filtered the same way as the minimum but independently of it, so a
		// null or too-early date here leaves the earlier maximum in place.
		if (oBFetalStripMaxRecordTime != null && oBFetalStripMaxRecordTime.after(GarvoRiaDateUtil.EPOCH)) {			
			this.OBFetalStripMaxRecordTime = oBFetalStripMaxRecordTime;
		}
	}

	/**
	 * Compares five keys in order and stops at the first one that differs: unit name, last name,
	 * first name, display name, then entity ID. Strings compare with String.compareTo, so case
	 * matters, and CompareToBuilder ranks a null key before any non-null one. For example, if both
	 * patients are in unit "A" with last names "Lee" and "Moss", the result is negative and first
	 * names are never compared. A null argument sorts this patient after it, because the method
	 * returns 1.
	 */
	@Override
	public int compareTo(Patient that) {
		int rtn = 0;
		if (that == null) {
			rtn = 1;
		} else {
			// This runs on every comparison with a non-null patient. While a list is sorted, a
			// patient with a missing field is therefore logged once for each comparison it takes
			// part in, not once per patient.
			logIfNull(that);
			rtn = new CompareToBuilder()
					.append(this.getUnitName(), that.getUnitName())
					.append(this.getLastName(), that.getLastName())
					.append(this.getFirstName(), that.getFirstName())
					.append(this.getDisplayName(), that.getDisplayName())
					.append(this.getEntityID(), that.getEntityID())
					.toComparison();
		}
		return rtn;
	}

	/**
	 * Only logs and never changes the ordering. It checks the unit, last and first names on both
	 * patients, and each message names the patient by the fields that are still present.
	 */
	private void logIfNull(Patient that) {
		if (this.getUnitName() == null) {
			log.warn("Patient {}, {} has null Unit Name", this.getLastName(),
					this.getFirstName());
		}

		if (that != null && that.getUnitName() == null) {
			log.warn("Patient {}, {} has null Unit Name", that.getLastName(),
					that.getFirstName());
		}

		if (this.getLastName() == null) {
			log.warn("Patient {} in {} has null Last Name", this.getFirstName(),
					this.getUnitID());
		}

		if (that != null && that.getLastName() == null) {
			log.warn("Patient {} in {} has null Last Name", that.getFirstName(),
					that.getUnitID());
		}

		if (this.getFirstName() == null) {
			log.warn("Patient {} in {} has null First Name",
					this.getLastName(), this.getUnitID());
		}

		if (that != null && that.getFirstName() == null) {
			log.warn("Patient {} in {} has null First Name",
					that.getLastName(), that.getUnitID());
		}
	}
}
