/*
 * Shows the cached patients for the active site and opens a patient's summary when one is tapped.
 * The list is rebuilt from the cache on resume. A title-bar reload fetches from the server only
 * when the cache is empty, and PatientListHandler saves the reply and redraws. Finishing also
 * closes the summary and fetal-strip screens that depend on the selected patient.
 */
package com.garvoria.ob.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.garvoria.ob.R;
import com.garvoria.ob.connect.Patient;
import com.garvoria.ob.connect.patientList.PatientListResponse;
import com.garvoria.ob.event.ASTHandler;
import com.garvoria.ob.model.Site;
import com.garvoria.ob.services.PatientListService;
import com.garvoria.ob.view.ASTTitle;
import com.garvoria.ob.view.adapter.PatientListAdapter;
import com.garvoria.ob.view.listener.GoHomeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class PatientListActivity extends AOBListActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Captured at creation and compared by identity on resume, to notice when another site has
	 * become active.
	 */
	Site activeSite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.patient_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ast_title);
		activeSite = getGarvoRiaOB().getActiveSite();
		if (activeSite == null) {
			finish();
		} else {
			ASTTitle.setAttributes(this, activeSite.getName(), null,
					getResources().getString(R.string.home),
					new GoHomeListener(this),
					getResources().getString(R.string.reload),
					new ReloadListener(this));
			getGarvoRiaOB().addToActivityStack(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes when no site is active, or another site became active since this list opened.
		if (getGarvoRiaOB().getActiveSite() == null
				|| activeSite != getGarvoRiaOB().getActiveSite()) {
			finish();
		} else {
			setListAdapter(new PatientListAdapter(this,
					R.layout.patient_list_item, getPatients(false)));
			((PatientListAdapter) getListAdapter()).setEnabled(true);
			// Cleans the shared activity stack with this activity as the reference, after the list
			// is rebuilt.
			getGarvoRiaOB().cleanActivityStack(this);
			getListView().setOnItemClickListener(this);
		}
	}
	
	@Override
	public void finish() {
		// The summary and fetal-strip screens are closed first, because they show a patient chosen
		// from this list.
		getGarvoRiaOB().finish(PatientSummaryActivity.class);
		getGarvoRiaOB().finish(FetalStripActivity.class);
		super.finish();
	}
	
	/**
	 * Both progress hooks are overridden to do nothing, so no progress indicator appears on this
	 * screen.
	 */
	@Override
	public void showProgressBar(int textId) {
	}

	@Override
	public void hideProgressBar() {
	}

	/**
	 * Only a forced reload with an empty or missing cache starts a fetch. It then returns an empty
	 * list at once, and the handler rebuilds the adapter when data arrives. A non-empty cache is
	 * returned as a list in the set's sort order, even on reload.
	 */
	List<Patient> getPatients(boolean forceReload) {
		TreeSet<Patient> data = (TreeSet<Patient>) getGarvoRiaOB().getPatientList(activeSite);
		if ((data == null || data.isEmpty()) && forceReload) {
			PatientListService.updatePatientList(getGarvoRiaOB(), activeSite,
					getHandler(), DEFAULT_ACTION);
			data = new TreeSet<Patient>();
		}
		return data == null ? new ArrayList<Patient>() : new ArrayList<Patient>(data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The selection and scroll position are stored in shared state before the summary starts,
		// so the summary screen knows which patient to show.
		Patient patient = (Patient) getListAdapter().getItem(position);
		getGarvoRiaOB().setActivePatient(patient);
		getGarvoRiaOB().saveScrollState(PatientListActivity.class, parent);
		Intent intent = new Intent();
		intent.setClass(parent.getContext(), PatientSummaryActivity.class);
		startActivity(intent);
	}

	@Override
	protected ASTHandler createHandler() {
		return new PatientListHandler();
	}

	private class ReloadListener implements View.OnClickListener {
		private Context context;

		public ReloadListener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			// Builds a new adapter with a forced reload, which clears the list while a fetch is
			// pending.
			setListAdapter(new PatientListAdapter(context,
					R.layout.patient_list_item, getPatients(true)));
			((PatientListAdapter) getListAdapter()).setEnabled(true);
		}
	}

	private class PatientListHandler extends ASTHandler {
		@Override
		public void handleThisMessage(Message msg) {
			PatientListResponse response = (PatientListResponse) msg.obj;
			// A null or failed response goes to connectionFailed, and the current list is left
			// unchanged.
			if (response == null || response.connectionFailed()) {
				connectionFailed(response);
			} else {
				TreeSet<Patient> data = response.getResponseObject();
				// The reply is saved to the cache first, then the list is rebuilt from that cache
				// rather than from the reply directly.
				getGarvoRiaOB().savePatientList(activeSite, data);
				setListAdapter(new PatientListAdapter(
						PatientListActivity.this, R.layout.patient_list_item,
						getPatients(false)));
				((PatientListAdapter) getListAdapter()).setEnabled(true);
			}
		}
	}
}
