package com.garvoria.ob.connect.patientList;

import com.garvoria.ob.connect.AOBResponse;
import com.garvoria.ob.connect.Patient;

import java.util.TreeSet;

/**
 * Response from server
 * containing the PatientList
 */
public class PatientListResponse extends
		AOBResponse<TreeSet<Patient>> {
}
