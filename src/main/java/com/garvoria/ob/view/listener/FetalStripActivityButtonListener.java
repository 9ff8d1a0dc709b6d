/*
 * Handles a tap on a patient's fetal-strip button at most once per listener. In the patient list
 * it disables the list and hides the button, and in every case it shows the progress spinner in
 * the button's parent FrameLayout. For GarvoRiaActivity hosts it also makes the patient active and
 * schedules WaveDataService on a Timer with a FetalStripHandler in the FORWARD direction.
 */
package com.garvoria.ob.view.listener;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.garvoria.ob.R;
import com.garvoria.ob.activity.AOBActivity;
import com.garvoria.ob.activity.GarvoRiaActivity;
import com.garvoria.ob.activity.PatientListActivity;
import com.garvoria.ob.connect.Patient;
import com.garvoria.ob.services.FetalStripHandler;
import com.garvoria.ob.services.WaveDataService;
import com.garvoria.ob.view.adapter.PatientListAdapter;

import java.util.Timer;

public class FetalStripActivityButtonListener implements View.OnClickListener {

	private Activity activity;
	private Patient patient;
	private boolean clicked = false;
	private Timer timer = new Timer();
	
	public FetalStripActivityButtonListener(
			Activity activity, Patient patient, boolean clicked) {
		this.patient = patient;
		this.activity = activity;
		this.clicked = clicked;
	}

	@Override
	public void onClick(View v) {
		
		// A listener built with clicked true ignores every tap; otherwise only the first tap runs,
		// because clicked is set at the end.
		if (!this.clicked) {

			// Disable patient list interactions.
	        if (activity instanceof PatientListActivity) {
	        	PatientListActivity pla = (PatientListActivity)activity;
	        	PatientListAdapter pta = (PatientListAdapter)pla.getListAdapter();
	        	pta.setEnabled(false);
	    		// INVISIBLE keeps the button's space while the spinner shows in its place.
	    		v.setVisibility(View.INVISIBLE);
	        }
	        
        	//Make the spinning icon show
    		((FrameLayout)v.getParent()).findViewById(R.id.progressSpinner).setVisibility(View.VISIBLE);
	        
	        if (activity instanceof GarvoRiaActivity) {
	        	AOBActivity act = (AOBActivity)activity;
				
			    // Start fetching wave data for the selected patient.
		        act.getGarvoRiaOB().setActivePatient(patient);
		        // A delay of 0 runs the task at once on the Timer's own background thread, so
		        // fetching stays off the UI thread.
		        timer.schedule(new WaveDataService(act.getGarvoRiaOB(), 
		        		new FetalStripHandler(act), FetalStripHandler.FORWARD), 0L);
				
	        }
	        clicked = true;
		}
	}

}
