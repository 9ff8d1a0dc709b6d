/*
 * Lists patients one row per item, inflating a fresh row each time and filling it through
 * ModelToViewMapper and DilationIndicator. When consecutive patients share a unit name, the name
 * shows only on the first row of the run, so the list is expected in unit order. A single
 * isEnabled flag controls both whether items are enabled and whether each row's fetal-strip button
 * is clickable. setEnabled also updates rows already on screen, and
 * FetalStripActivityButtonListener calls it with false once a strip is requested.
 */
package com.garvoria.ob.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garvoria.ob.R;
import com.garvoria.ob.activity.GarvoRiaActivity;
import com.garvoria.ob.activity.PatientListActivity;
import com.garvoria.ob.connect.Patient;
import com.garvoria.ob.view.ModelToViewMapper;
import com.garvoria.ob.view.listener.FetalStripActivityButtonListener;
import com.garvoria.ob.view.widget.DilationIndicator;

import java.util.List;

public class PatientListAdapter extends ArrayAdapter<Patient> {
    
    private LayoutInflater mInflater;
    private GarvoRiaActivity activity;
    private int layout;
    /**
     * Starts false, so rows and strip buttons are disabled until setEnabled(true) is called.
     */
    private boolean isEnabled;
    
	public PatientListAdapter(Context context, int layout,
			List<Patient> objects) {
		super(context, layout, -1, objects);
		// The context must be a GarvoRiaActivity, or this cast fails.
		this.activity = (GarvoRiaActivity)context;
		this.layout = layout;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates and maps a new row.
		return createViewFromResource(position, parent, layout);
	}
	
    private View createViewFromResource(int position, ViewGroup parent, int layout) {
        ViewGroup view = (ViewGroup) mInflater.inflate(layout, parent, false);        
        Patient patient = getItem(position);
        
        ModelToViewMapper.mapObjectToLayout(view, patient);
        
        // Always hide the cervical exam time.
        view.findViewById(R.id.cervicalExamTime).setVisibility(View.GONE);
        
        TextView unitNameView = (TextView)view.findViewWithTag("unitName");
        if (position > 0) {
        	Patient prevItem = getItem(position - 1);
        	// For example, with units A, A, B the second row has its unit text cleared and height
        	// set to 0, while the third row shows B.
        	if (patient.getUnitName().equals(prevItem.getUnitName())) {
                unitNameView.setText(null);
                unitNameView.setHeight(0);
        	}
        }
        
        // Set the dilation indicator for this patient.
        DilationIndicator.setDilationIndicator(view, patient);
        // Launch strips.
        Button fetalStripButton = (Button)view.findViewById(R.id.fetalStripButton);
        // Each row gets its own listener that has not been clicked yet.
        fetalStripButton.setOnClickListener(new FetalStripActivityButtonListener(activity, patient, false));
        // Setting the listener makes the button clickable, so it follows the adapter again.
        fetalStripButton.setClickable(isEnabled);
        
        return view;
    }

    @Override
    public boolean areAllItemsEnabled() {
    	return isEnabled;
    }

    @Override
	public boolean isEnabled(int position) {
		return isEnabled;
    }

    public void setEnabled(boolean isEnabled) {
    	this.isEnabled = isEnabled;

    	// The context must be a PatientListActivity. Only rows currently attached are updated
    	// here; rows built later read the flag in createViewFromResource.
    	ListView lv = ((PatientListActivity)getContext()).getListView();
    	for (int i = 0; i < lv.getChildCount(); i++) {
    		lv.getChildAt(i).findViewById(R.id.fetalStripButton).setClickable(isEnabled);
    	}
    }

}
