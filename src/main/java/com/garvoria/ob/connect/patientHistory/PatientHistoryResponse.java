package com.garvoria.ob.connect.patientHistory;

import com.garvoria.ob.connect.AOBResponse;

import java.util.TreeSet;

/**
 * Response from server containing
 * the requested patient history
 * for a specific Patient, which were
 * uniquely identified by an entityId.
 */
public class PatientHistoryResponse extends
		AOBResponse<TreeSet<PatientHistoryEntry>>  {
}
