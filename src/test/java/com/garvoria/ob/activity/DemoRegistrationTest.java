/*
 * Robolectric tests of demo registration. The demo and registration buttons set and clear the demo
 * flag. The stored demo registration makes a later launch go straight to the hospital list. That
 * list shows the demo site, redraws from the stored site list, and returns to the demo site on
 * refresh.
 */
package com.garvoria.ob.activity;

import static com.garvoria.ob.Screens.*;
import static org.junit.Assert.*;

import android.widget.ListView;

import com.garvoria.ob.R;
import com.garvoria.ob.model.Site;
import com.garvoria.ob.model.AOBSite;

import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DemoRegistrationTest {

	@Test
	public void preRegistrationButtonsOpenTheRegistrationInTheirMode() {
		Startup startup = start(Startup.class);
		click(startup, R.id.agreeButton);
		click(startup, R.id.goToRegistrationButton);
		// The registration button clears demo mode and the demo button sets it, yet both open the
		// same RegistrationActivity.
		assertFalse(app().isDemo());
		next(RegistrationActivity.class);
		click(startup, R.id.demoButton);
		assertTrue(app().isDemo());
		next(RegistrationActivity.class);
	}

	@Test
	public void demoRegistrationIsKeptAndTheNextLaunchOpensTheHospitalList() {
		registerDemo();
		// The demo registration is stored under code -1 with status demo and a non-empty
		// registration time.
		assertEquals("-1", app().getSettings().getString("registrationcode", null));
		assertEquals("demo", app().getSettings().getString("registrationstatus", null));
		assertFalse(app().getSettings().getString("registrationtime", "").isEmpty());

		// Only the in-memory flag is cleared. Startup reads the stored demo status, goes to the
		// hospital list and turns demo mode back on.
		app().setDemo(false);
		start(Startup.class);
		next(HospitalListActivity.class);
		assertTrue(app().isDemo());
	}

	@Test
	public void hospitalListShowsTheDemoSiteAndRefreshReloadsIt() {
		HospitalListActivity hospitals = registerDemo();
		ListView list = hospitals.getListView();
		assertEquals(1, list.getCount());
		assertEquals("General Hospital", ((Site) list.getItemAtPosition(0)).getName());

		// A copy of the stored sites with one extra site is saved, and reloadView shows it from
		// storage, giving 2 rows without a request.
		TreeSet<Site> stale = new TreeSet<Site>(app().getSiteList());
		AOBSite gone = new AOBSite();
		gone.setName("Closed Clinic");
		stale.add(gone);
		app().saveSiteList(stale);
		hospitals.reloadView();
		assertEquals(2, list.getCount());

		click(hospitals, R.id.refreshSitesButton);
		// The instanceof test keeps waiting while row 0 holds an item of another type.
		waitFor(() -> list.getCount() == 1 && list.getItemAtPosition(0) instanceof Site);
		assertEquals("General Hospital", app().getSiteList().first().getName());
	}
}
