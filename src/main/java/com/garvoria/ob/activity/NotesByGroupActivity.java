/*
 * Lists the notes grouped under the active record type for the active patient, with the title bar
 * showing the patient's name and bed. The notes are taken from the active patient details and
 * filtered by getNotes. Each row is rendered against the active site's element map.
 */
package com.garvoria.ob.activity;

import android.os.Bundle;
import android.view.Window;

import com.garvoria.ob.R;
import com.garvoria.ob.connect.Patient;
import com.garvoria.ob.connect.patientHistory.PatientHistoryEntry;
import com.garvoria.ob.view.ASTTitle;
import com.garvoria.ob.view.adapter.PatientHistoryListAdapter;
import com.garvoria.ob.view.listener.GoBackOneListener;

import java.util.ArrayList;
import java.util.List;

public class NotesByGroupActivity extends AOBListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.patient_history_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ast_title);
		Patient patient = getGarvoRiaOB().getActivePatient();
		// With no active patient the screen finishes, and it is then never added to the activity
		// stack.
		if (patient == null) {
			finish();
		} else {
			List<PatientHistoryEntry> notes = getGarvoRiaOB()
					.getActiveOBPatientDetails();
			String activeRecordType = getGarvoRiaOB().getActiveRecordType();
			ASTTitle.setAttributes(this, patient.getDisplayName(),
					patient.getBedPath(),
					getResources().getString(R.string.summary),
					GoBackOneListener.instance);
			setListAdapter(new PatientHistoryListAdapter(this, R.layout.note_list_item,
					getNotes(notes, activeRecordType),
					getGarvoRiaOB().getActiveSiteInfo().getElementMapByKey(), false));
			getGarvoRiaOB().addToActivityStack(this);
		}
	}

	/**
	 * Picks the sublist of the entry whose type matches recordType; if several match, the last one
	 * wins. Each sub-note is reduced with getFilteredObject and dropped when the result is null.
	 * No matching entry yields an empty list.
	 */
	private static List<PatientHistoryEntry> getNotes(List<PatientHistoryEntry> notes,
			String recordType) {
		List<PatientHistoryEntry> subList = null;
		for (PatientHistoryEntry entry : notes) {
			if (entry.getRecordType().equals(recordType)) {
				subList = entry.getSubList();
			}
		}
		List<PatientHistoryEntry> filteredList = new ArrayList<PatientHistoryEntry>();
		if (subList != null) {
			for (PatientHistoryEntry note : subList) {
				PatientHistoryEntry filteredObj = PatientHistoryEntry.getFilteredObject(note, recordType);
				if (filteredObj != null) {
					filteredList.add(filteredObj);
				}
			}
		}
		return filteredList;
	}
}
