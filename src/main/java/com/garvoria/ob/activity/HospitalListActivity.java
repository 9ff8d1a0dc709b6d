/*
 * Lists the hospital sites this device may sign in to and opens LoginActivity for the site that is
 * tapped. Each reloadView asks SiteListService for the sites and passes it SiteListHandler. A null
 * result shows an in-progress row; when a list arrives, the handler saves it together with the
 * demo site and reloads. A header with response code 100 and registration status 20 leads to a
 * dialog that deregisters the device. In test mode the screen walks through every site through
 * TestHelper and logs an HTML results table; in dev mode it opens one site chosen by name.
 */
package com.garvoria.ob.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvoria.ob.R;
import com.garvoria.ob.connect.sitelist.SiteListResponse;
import com.garvoria.ob.connect.sitelist.SiteListResponseObject;
import com.garvoria.ob.event.ASTHandler;
import com.garvoria.ob.model.ASTSettings;
import com.garvoria.ob.model.Site;
import com.garvoria.ob.model.about.ApplicationInfo;
import com.garvoria.ob.model.json.ResponseObject;
import com.garvoria.ob.model.json.ResponseHeader;
import com.garvoria.ob.services.SiteListService;
import com.garvoria.ob.test.DevHelper;
import com.garvoria.ob.test.TestHelper;
import com.garvoria.ob.util.RegistrationException;
import com.garvoria.ob.util.SettingsManager;
import com.garvoria.ob.view.adapter.AOBListAdapter;
import com.garvoria.ob.view.adapter.SiteListAdapter;
import com.garvoria.ob.view.listener.ActivityButtonListener;

import java.util.ArrayList;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HospitalListActivity extends AOBListActivity {
	/**
	 * Used only for the test-mode results table.
	 */
	private static final Logger TEST_LOG = LoggerFactory.getLogger("TEST");

	private class ReloadSitesListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Clearing the cached list and the active site first means the reload starts with no
			// site selected.
			getGarvoRiaOB().clearSiteList();
			getGarvoRiaOB().setActiveSite(null);
			reloadView();

		}

	}

	private class SiteLoginClickListener implements AdapterView.OnItemClickListener {

		/**
		 * Makes the selected site the active one and switches to the Login activity.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Site site = (Site) getListAdapter().getItem(position);
			getGarvoRiaOB().setActiveSite(site);
			// Choosing the demo site turns demo mode on; other sites leave the flag as it was.
			if (site.equals(getGarvoRiaOB().getDemoSite())) {
				getGarvoRiaOB().setDemo(true);
			}
			// Stores the list's scroll position under this class before leaving for the login
			// screen.
			getGarvoRiaOB().saveScrollState(HospitalListActivity.class, parent);
			Intent intent = new Intent();
			intent.setClass(parent.getContext(), LoginActivity.class);
			startActivity(intent);
		}

	}

	static final Logger sLog = LoggerFactory.getLogger(SiteListHandler.class);
	/**
	 * Index of the next site for test mode to try. It persists while this instance lives, so each
	 * return to this screen continues where the last one stopped.
	 */
	private int lastSelectedSiteIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This screen cannot be backed out of; onResume disables the key again.
		disableBackKey();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hospital_list);

		ListView lv = getListView();
		lv.setOnItemClickListener(new SiteLoginClickListener());

		findViewById(R.id.aboutButton).setOnClickListener(ActivityButtonListener.instance);
		findViewById(R.id.refreshSitesButton).setOnClickListener(new ReloadSitesListener());
		TextView appVT = (TextView) findViewById(R.id.appVersion);
		appVT.setText(new ApplicationInfo(this).getAppVersion());

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The demo flag is read again from settings on every resume.
		getGarvoRiaOB().setDemo(SettingsManager.isDemo(getGarvoRiaOB()));

		disableBackKey();
		String regCode = null;
		try {
			regCode = SettingsManager.getRegistrationCode(getGarvoRiaOB());
		} catch (RegistrationException e) {
			// A registration code that cannot be read deregisters the device, and the return skips
			// the rest of onResume.
			deregister();
			return;
		}
		// Demo mode, or any code other than DEMO, reloads the list. A DEMO code while demo mode is
		// off clears the list and closes the screen.
		if (getGarvoRiaOB().isDemo() || !regCode.equals(ASTSettings.DEMO)) {
			reloadView();
		} else {
			getGarvoRiaOB().clearSiteList();
			finish();
		}

		getGarvoRiaOB().cleanActivityStack(this);

		if (getGarvoRiaOB().testMode()) {
			testNextSite();
		} else if (getGarvoRiaOB().devMode()) {
			// Dev mode jumps straight to the named site whenever DevHelper returns an intent for
			// it.
			Intent intent = DevHelper.getIntentForSite(getGarvoRiaOB(), this.getListView(), this.getListAdapter(),
					"Memorial Health");
			if (intent != null) {
				startActivity(intent);
			}
		}

	}

	/**
	 * Test mode: logs in to the next site of the list, or writes the results once every site has
	 * been tried. Waits while the sites are still loading; SiteListHandler calls it again then.
	 */
	private void testNextSite() {
		// While sites are still loading the adapter is a status adapter, so nothing is tried yet.
		if (!(getListAdapter() instanceof SiteListAdapter)) {
			return;
		}
		Intent intent = null;

		// Skips sites for which TestHelper returns no intent, and starts at most one site per
		// call.
		while (intent == null && lastSelectedSiteIndex < this.getListAdapter().getCount()) {
			// The post-increment moves the index past each site it tries, including skipped ones.
			// For example, with 3 sites and an index of 3 the loop does not run and the report
			// below is written.
			intent = TestHelper.loopHospitalList(getGarvoRiaOB(), this.getListView(), this.getListAdapter(),
					lastSelectedSiteIndex++);
		}
		if (intent != null) {
			startActivity(intent);
		}
		// This holds once the last site has been handed out, so the table is written in the same
		// call that starts the final site, and again on every later call.
		if (lastSelectedSiteIndex >= this.getListAdapter().getCount()) {
			TEST_LOG.debug("<html><body><table>");

			SiteListAdapter adapter = ((SiteListAdapter) this.getListAdapter());
			for (int i = 0; i < adapter.getCount(); i++) {
				Site site = adapter.getItem(i);
				TEST_LOG.debug("<tr><td>{}</td><td>{}</td><td>{}</td></tr>", site.getName(), site.getTestState()
						.description, ((site.getFailureMessage() != null) ? site.getFailureMessage() : ""));
			}
			TEST_LOG.debug("</table></body></html>");
			TEST_LOG.error("AOB Test Results");

		}
	}

	@Override
	protected ASTHandler createHandler() {
		return new SiteListHandler();
	}

	@Override
	public void reloadView() {
		setListAdapter(getAdapter());
	}

	class SiteListHandler extends ASTHandler {

		@Override
		public void handleThisMessage(Message msg) {

			SiteListResponse response = (SiteListResponse) msg.obj;

			// A missing or failed response replaces the list with the failure row from
			// AOBListActivity.connectionFailed.
			if (response == null || response.connectionFailed()) {
				connectionFailed(response);
			} else {
				boolean goodToGo = true;
				// Only a header that arrives without a response object is checked for a
				// registration problem.
				if (response.getResponseObject() == null && response.getResponseHeader() != null) {
					ResponseHeader header = response.getResponseHeader();
					Integer code = header.getResponseCode();
					// Code 100 with registration status 20 gets a dialog that cannot be cancelled,
					// and its only button deregisters.
					if (code.intValue() == 100 && header.getRegistrationStatus().intValue() == 20) {
						AlertDialog.Builder builder = new AlertDialog.Builder(HospitalListActivity.this);
						builder.setMessage(header.getMessage() + "\nThis app must be re-registered.")
								.setCancelable(false)
								.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										deregister();
									}
								});
						AlertDialog alert = builder.create();
						alert.show();
						// Clearing goodToGo keeps the generic failure row from replacing the
						// dialog.
						goodToGo = false;
					}

				}
				if (goodToGo && response.getResponseObject() == null) {
					// Any other answer without sites shows the failure row.
					goodToGo = false;
					connectionFailed(response);
				}
				if (goodToGo) {
					TreeSet<Site> siteList = new TreeSet<Site>(
							((SiteListResponseObject) response.getResponseObject()).getSites());
					// The demo site is always added; the TreeSet orders it with the others and
					// drops it if an equal site is already there.
					siteList.add(getGarvoRiaOB().getDemoSite());
					getGarvoRiaOB().saveSiteList(siteList);
					// reloadView builds the adapter through getAdapter again, after the list has
					// been saved.
					reloadView();
					if (getGarvoRiaOB().testMode()) {
						// In test mode, a newly arrived list starts or continues the walk through
						// the sites.
						testNextSite();
					}
				}
			}
		}
	}

	private ArrayAdapter<?> getAdapter() {
		ArrayAdapter<?> adapter;
		TreeSet<Site> sites = null;

		// If reading the code throws, deregister runs but this method goes on and asks the service
		// with UNREGISTERED.
		String regCode = ASTSettings.UNREGISTERED;

		try {
			regCode = SettingsManager.getRegistrationCode(this.getGarvoRiaOB());
		} catch (RegistrationException e) {
			deregister();
		}

		// Update the site list using the service
		sites = SiteListService.updateSiteList(getGarvoRiaOB(), regCode, (ASTHandler) this.getHandler());

		// null means the answer is still pending, an empty set shows a no-records row, and
		// otherwise the sites are copied in TreeSet order for the list.
		if (sites == null) {

			adapter = new AOBListAdapter<ResponseObject>(HospitalListActivity.this, AOBListAdapter.INPROGRESS);
		} else if (sites.isEmpty()) {
			adapter = new AOBListAdapter<ResponseObject>(this, AOBListAdapter.NO_RECORDS);
		} else {
			ArrayList<Site> siteList = new ArrayList<Site>(sites);
			adapter = new SiteListAdapter(this, R.layout.hospital_list_item, R.id.site_name, siteList);
		}
		return adapter;
	}
}
