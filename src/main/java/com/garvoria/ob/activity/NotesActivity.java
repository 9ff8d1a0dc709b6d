/*
 * Shows the active patient's history entries of the active record type as a swipeable gallery, one
 * page per entry. The entries, the record type and the start index all come from shared
 * application state set by earlier screens. The gallery is rebuilt on every resume.
 */
package com.garvoria.ob.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.garvoria.commons.util.GarvoRiaDateUtil;
import com.garvoria.ob.R;
import com.garvoria.ob.connect.Patient;
import com.garvoria.ob.connect.patientHistory.PatientHistoryEntry;
import com.garvoria.ob.view.ASTTitle;
import com.garvoria.ob.view.listener.GoBackOneListener;

import java.util.ArrayList;
import java.util.List;

public class NotesActivity extends AOBActivity {
	/**
	 * Set in onResume, before the adapter that uses it is created.
	 */
	LayoutInflater mInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// The activity is registered in the shared stack as soon as it is created, even if it then
		// finishes for lack of a patient.
		getGarvoRiaOB().addToActivityStack(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Patient patient = getGarvoRiaOB().getActivePatient();
		// Without an active patient there is nothing to show, so the screen closes.
		if (patient == null) {
			finish();
		} else {
			List<PatientHistoryEntry> notes = getGarvoRiaOB().getActiveOBPatientDetails();
			String recordType = getGarvoRiaOB().getActiveRecordType();
			setContentView(R.layout.patient_history_gallery);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ast_title);
			mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ASTTitle.setAttributes(this, patient.getDisplayName(), patient.getBedPath(), 
					getResources().getString(R.string.summary), GoBackOneListener.instance);
			Gallery g = (Gallery) findViewById(R.id.gallery);
			g.setAdapter(new NoteAdapter(notes, recordType));
			// Opens on the entry index stored by the previous screen. The index refers to the
			// filtered list, not the unfiltered one.
			g.setSelection(getGarvoRiaOB().getActiveRecordIndex(), true);
		}
	}
	
	private class NoteAdapter extends BaseAdapter {
		private List<PatientHistoryEntry> notes;
		
		/**
		 * Copies only the non-null entries whose record type equals recordType, in order. For
		 * example, with types A, B and A and a recordType of A, two pages result.
		 */
		NoteAdapter(List<PatientHistoryEntry> notes, String recordType) {
			List<PatientHistoryEntry> filteredNotes = new ArrayList<PatientHistoryEntry>();
			for (PatientHistoryEntry note : notes) {
				if (note != null && note.getRecordType() != null
						&& note.getRecordType().equals(recordType)) {
					filteredNotes.add(note);
				}
			}
			this.notes = filteredNotes;
		}

		@Override
		public int getCount() {
			return notes.size();
		}

		@Override
		public PatientHistoryEntry getItem(int position) {
			// A position past the end returns null instead of throwing, and the callers check for
			// that.
			return position < getCount() ? notes.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// Uses the entity ID as a number when it parses. For example, "42" gives 42, a
			// non-numeric ID gives its string hash, and a missing entry or ID gives -1.
			long id = -1;
			PatientHistoryEntry note = getItem(position);
			if (note != null && note.getEntityID() != null) {
				try {
					id = Long.valueOf(note.getEntityID());
				} catch (NumberFormatException e) {
					id = note.getEntityID().hashCode();
				}
			}
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new page is inflated for every position; convertView is not reused.
			ViewGroup view = (ViewGroup)mInflater.
	                inflate(R.layout.patient_history_detail_page, parent, false);
			PatientHistoryEntry note = getItem(position);
			if (note != null) {
				TextView timeStamp = (TextView)view.findViewById(R.id.timestamp);
				timeStamp.setText(GarvoRiaDateUtil.format(note.getRecordTime()));
				TextView data = (TextView)view.findViewById(R.id.detail);
				data.setText(note.getData());
				TextView type = (TextView)view.findViewById(R.id.detail_type);
				// The label shows a 1-based position out of the total. For example, position 2 of
				// 5 entries is formatted with 3 and 5.
				type.setText(getResources().getString(R.string.detailType, (position+1), notes.size()));
			}
			return view;
		}

	}
}
