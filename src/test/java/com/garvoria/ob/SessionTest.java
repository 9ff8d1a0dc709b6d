/*
 * Checks the idle timeout that closes the patient screens, and the screen-off broadcast that drops
 * the session, active site, patient list and site list.
 */
package com.garvoria.ob;

import static com.garvoria.ob.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.garvoria.ob.activity.HospitalListActivity;
import com.garvoria.ob.activity.PatientListActivity;
import com.garvoria.ob.activity.PatientSummaryActivity;
import com.garvoria.ob.model.Site;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	@Test
	public void twoMinutesWithoutInteractionCloseThePatientScreens() {
		HospitalListActivity hospitals = registerDemo();
		PatientListActivity patients = logIn(openLogin(hospitals, "General Hospital"));
		PatientSummaryActivity summary = openSummary(patients, 0);

		// 100 s idle, a touch, then 100 s more: only 100 s have passed since the last interaction,
		// so the summary stays open.
		ShadowLooper.idleMainLooper(100, TimeUnit.SECONDS);
		summary.onUserInteraction();
		assertNotNull(app().getLastAction());
		ShadowLooper.idleMainLooper(100, TimeUnit.SECONDS);
		assertFalse(summary.isFinishing());

		// 21 s more makes 121 s since the touch, past the two-minute limit: both patient screens
		// close and the hospital list stays.
		ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
		assertTrue(summary.isFinishing());
		assertTrue(patients.isFinishing());
		assertFalse(hospitals.isFinishing());
	}

	@Test
	public void screenOffClearsTheSession() {
		demoPatients();
		Site site = app().getActiveSite();
		assertNotNull(app().getPatientList(site));

		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Runs the broadcast receiver on the main looper before the checks.
		idle();
		assertNull(app().getSessionToken());
		assertNull(app().getActiveSite());
		assertNull(app().getPatientList(site));
		assertNull(app().siteList);
	}
}
