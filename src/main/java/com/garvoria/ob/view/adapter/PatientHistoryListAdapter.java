/*
 * Renders patient history entries as rows whose content depends on element metadata and on the
 * entry's type. For each position, createViewFromResource fills the data text, falling back to "?"
 * and, in label mode, to a lookup on the active patient. It then shows either the element's label
 * or the formatted record time, and finally sets up the detail button: grouped HAS_SUBLIST entries
 * open NotesByGroupActivity, and elements with history detail open NotesActivity. The inner click
 * listener hands the list, record type and index to the next activity by storing them on the
 * shared GarvoRiaOB object before starting it.
 */
package com.garvoria.ob.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.R;
import com.garvoria.ob.activity.AOBActivity;
import com.garvoria.ob.activity.NotesActivity;
import com.garvoria.ob.activity.NotesByGroupActivity;
import com.garvoria.ob.connect.Patient;
import com.garvoria.ob.connect.patientHistory.PatientHistoryEntry;
import com.garvoria.ob.model.Element;
import com.garvoria.ob.util.BeanUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PatientHistoryListAdapter extends AOBListAdapter<PatientHistoryEntry> {
    private static final String UNKNOWN = "?";
    private static String timeFormat = "hh:mm a";
    /**
     * Shared formatter for 12-hour times with an AM/PM marker, for example 02:05 PM, in the device
     * locale.
     */
    private static DateFormat df = new SimpleDateFormat(timeFormat, Locale.getDefault());
    public static String HAS_SUBLIST = "hassublist";

	/**
	 * The same list handed to super; a click passes it whole to the detail activity.
	 */
	List<PatientHistoryEntry> notes;
	GarvoRiaOB aob;
	
	private HashMap<String, Element> elementsByKey;
	/**
	 * When true and the record type maps to an element, rows show the element's display name
	 * instead of the record time.
	 */
	private boolean useLabelsInsteadOfDate;

	public PatientHistoryListAdapter(Context context, int layout,
			List<PatientHistoryEntry> objects, HashMap<String, Element> elementsByKey, boolean useLabelsInsteadOfDate) {
		super(context, layout, -1, objects);
		this.useLabelsInsteadOfDate = useLabelsInsteadOfDate;
		this.elementsByKey = elementsByKey;
		this.notes = objects;
		// The context must be an AOBActivity, or this cast fails.
		this.aob = ((AOBActivity)getContext()).getGarvoRiaOB();
	}
	
	@Override
	protected View createViewFromResource(int position, ViewGroup parent, int layout) {
        ViewGroup view = (ViewGroup) mInflater.inflate(layout, parent, false);        
        PatientHistoryEntry note = getItem(position);
        TextView dataView = (TextView)view.findViewById(R.id.data);
        
        TextView labelView = (TextView)view.findViewById(R.id.recordType);
        
        String data = note.getData();
        // A blank value becomes "?", which keeps the row from looking empty and signals the label
        // branch below to look up a value.
        if (StringUtils.isBlank(data)) {
        	data = UNKNOWN;
        }
        dataView.setText(data);
        
        // Determine which element this record points to.
        Element element = elementsByKey.get(note.getRecordType());
        if (element != null && useLabelsInsteadOfDate) {
        	final String label = element.getDisplayName();
            labelView.setText(label);

            // Take a stab at retrieving a value for this history record type.
            if (data.equals(UNKNOWN)) {
                Patient patient = aob.getActivePatient();
                // Turns the record type into a bean field name by lowercasing its first character,
                // for example "GestationalAge" becomes "gestationalAge"; the raw record type is
                // passed as well.
                String fieldName = note.getRecordType().substring(0, 1).toLowerCase(Locale.ROOT) +
                        note.getRecordType().substring(1);
                String val = BeanUtils.getValue(patient, fieldName, note.getRecordType());
                dataView.setText(val);
            }
            // In label mode the value is grey at half alpha (ARGB 0x80808080) and aligned right,
            // opposite the label.
            dataView.setTextColor(0x80808080);
            dataView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        } else {
        	TextView dateView = (TextView)view.findViewById(R.id.recordTime);
            if (note.getRecordTime() != null) {
                dateView.setText(df.format(note.getRecordTime()));
            }
            // With a time shown, the data is aligned left.
            dataView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }
        
        TextView button = (TextView) view.findViewById(R.id.detailButton);
        // An empty row is only logged; the view is still returned.
        if (StringUtils.isBlank(dataView.getText().toString()) &&
                StringUtils.isBlank(labelView.getText().toString())) {
            Logger log = LoggerFactory.getLogger(PatientHistoryListAdapter.class);
            log.error("Nothing to display");
        }
        
        // Grouped entries are flagged through the message; the label falls back to the raw record
        // type when no element supplied one.
        if (note.getMessage() == HAS_SUBLIST) {
            String recordType = note.getRecordType();
            if (StringUtils.isBlank(labelView.getText())) {
                labelView.setText(recordType);
            }
            // Show the first value of the first sub-entry.
            if (note.getSubList().size() > 0) {
                // Reads the group's record type key from the data map of the first sub-entry and
                // shows the value returned by first(), keeping the earlier text if that value is
                // blank.
                String dataText = note.getSubList().get(0).getDataMap().get(recordType).first();
                if (StringUtils.isNotBlank(dataText)) {
                    dataView.setText(dataText);
                }
            }
            dataView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            dataView.setTextColor(0x80808080);

            // Remove the date for group display types.
            view.findViewById(R.id.recordTime).setVisibility(View.GONE);
        	if (note.getSubList().size() > 0) {
        		button.setVisibility(View.VISIBLE);
        		// The listener gets the raw record type and the row position, which
        		// NotesByGroupActivity reads back from GarvoRiaOB.
        		view.setOnClickListener(new PatientHistoryDetailListener(NotesByGroupActivity.class, note.getRecordType(), position));
        	} else {
        		// INVISIBLE keeps the button's space, so group rows without sub-entries stay
        		// aligned with the others.
        		button.setVisibility(View.INVISIBLE);
        	}
        	
        // Check to see if this element should be associated with a detail page.
        } else if (element != null && element.getHasHistoryDetail()) {
        	button.setVisibility(View.VISIBLE);
    		// Non-grouped entries open NotesActivity keyed by the element's display name rather
    		// than the record type.
    		view.setOnClickListener(new PatientHistoryDetailListener(NotesActivity.class, element.getDisplayName(), position));
        } else{
        	// GONE removes the button's space for rows that have no detail page.
        	button.setVisibility(View.GONE);
        }
		return view;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// The ListView treats every row as disabled, so only the click listeners set on row views
		// respond to taps.
		return false;
	}
	
	/**
	 * Inner class so that onClick can reach the adapter's aob and notes fields.
	 */
	private class PatientHistoryDetailListener implements View.OnClickListener {

		private Class<? extends Activity> activity;
        private String recordType;
        private Integer recordIndex;

        /**
         * Listener for button click events.
         * @param activity Class of activity to transition to.
         * @param recordType Record type or display name of the record.
         * @param recordIndex Position of the record in the list.
         */
		public PatientHistoryDetailListener(Class<? extends Activity> activity, 
                String recordType, Integer recordIndex) {
            this.activity = activity;
			this.recordType = recordType;
            this.recordIndex = recordIndex;
		}

		@Override
		public void onClick(View v) {
			// The target activity gets the whole list and the index through shared GarvoRiaOB
			// state, not through the intent.
			aob.setActivePatientDetails(notes);
    	    aob.setActiveRecordType(recordType);
    	    aob.setActiveRecordIndex(recordIndex);
    	    // The three values are stored before the activity starts so that it finds them when it
    	    // opens; the intent carries only the target class.
    	    Intent intent = new Intent();
    	    intent.setClass(v.getContext(), activity);
    	    v.getContext().startActivity(intent);
		}
	}

}
