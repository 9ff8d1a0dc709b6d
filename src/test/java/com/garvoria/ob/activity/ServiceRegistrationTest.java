/*
 * Robolectric tests of registration and the hospital list against the HTTPS server in
 * ClientService, which is started before each test and stopped after it. They cover the stored
 * code and site list, and the contact check with its test-account exception. They also cover
 * failures when the server is down or its certificate is not trusted, a site list answer with a
 * failed header, and an unknown stored code that leads to deregistration. Tests that stop the
 * server midway start it again in a finally block, so later steps and @After find it running.
 */
package com.garvoria.ob.activity;

import static com.garvoria.ob.Screens.*;
import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.R;
import com.garvoria.ob.connect.sitelist.SiteListResponse;
import com.garvoria.ob.model.Site;
import com.garvoria.stubs.ClientService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ServiceRegistrationTest {

	@Before
	public void startService() throws Exception {
		// start returns at once when a server is already running, so calling it again inside a
		// test does nothing.
		ClientService.start();
	}

	@After
	public void stopService() {
		// stop only acts on a running server, so tests that have already stopped it also pass
		// here.
		ClientService.stop();
	}

	/**
	 * Presses the agree and registration buttons on a fresh Startup, as a first launch would.
	 */
	private static RegistrationActivity openForm() {
		Startup startup = start(Startup.class);
		click(startup, R.id.agreeButton);
		click(startup, R.id.goToRegistrationButton);
		return next(RegistrationActivity.class);
	}

	@Test
	public void registrationStoresTheCodeAndListsTheCodesSites() {
		HospitalListActivity hospitals = registerWithService();
		// The server issues 1000000000 plus a random int below 999999999, so the code always has
		// ten digits, from 1000000000 to 1999999998.
		assertTrue(app().getSettings().getString("registrationcode", "").matches("\\d{10}"));
		assertEquals("registered", app().getSettings().getString("registrationstatus", null));
		assertFalse(app().getSettings().getString("registrationtime", "").isEmpty());
		ListView list = hospitals.getListView();
		assertEquals("General Hospital", ((Site) list.getItemAtPosition(0)).getName());
		assertEquals("St Mary's Hospital", ((Site) list.getItemAtPosition(1)).getName());
	}

	@Test
	public void incompleteContactIsRefusedUnlessTheEmailIsATestAccount() {
		RegistrationActivity form = openForm();
		// The three contact fields are filled in table order, and the blank second field is enough
		// to make the form invalid.
		fill(form, R.id.contactInfoTable, "Ann", "", "ann.lee@stmary.example");
		click(form, R.id.registerButton);
		assertEquals(form.getString(R.string.invalid_registration),
				Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// No activity is started, so the refused form stays on screen.
		assertNull(Shadows.shadowOf(app()).peekNextStartedActivity());

		// With both name fields blank the form still goes through, because the email field holds
		// the test account value.
		fill(form, R.id.contactInfoTable, "", "", "AppleTest");
		click(form, R.id.registerButton);
		waitFor(() -> Shadows.shadowOf(app()).peekNextStartedActivity() != null);
		next(HospitalListActivity.class);
	}

	@Test
	public void serviceDownShowsTheFailureAndTheRegisterButtonComesBack() throws Exception {
		RegistrationActivity form = openForm();
		fill(form, R.id.contactInfoTable, "Ann", "Lee", "ann.lee@stmary.example");
		// With the server stopped before the click, the registration request cannot connect.
		ClientService.stop();
		try {
			click(form, R.id.registerButton);
			TextView message = form.findViewById(R.id.progressText);
			waitFor(() -> message.getText().length() > 0);
			assertTrue(message.getText().toString(), isConnectionFailure(message.getText().toString()));
			assertTrue(message.isShown());
			assertEquals(View.VISIBLE, form.findViewById(R.id.okButton).getVisibility());
			// After the failure the message stays shown with an OK button, and register is
			// clickable again for the retry made after the finally block.
			assertTrue(form.findViewById(R.id.registerButton).isClickable());
		} finally {
			// Restarting in finally means the retry and @After find a server even when an assert
			// above fails.
			startService();
		}
		click(form, R.id.registerButton);
		waitFor(() -> Shadows.shadowOf(app()).peekNextStartedActivity() != null);
		next(HospitalListActivity.class);
	}

	@Test
	public void aServiceCertificateTheDeviceDoesNotTrustIsRefused() {
		RegistrationActivity form = openForm();
		fill(form, R.id.contactInfoTable, "Ann", "Lee", "ann.lee@stmary.example");
		// The device trusts the public certificate authorities only, not the stand-in's own key.
		String trusted = System.getProperty("javax.net.ssl.trustStore");
		System.setProperty("javax.net.ssl.trustStore", System.getProperty("java.home") + "/lib/security/cacerts");
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		try {
			click(form, R.id.registerButton);
			TextView message = form.findViewById(R.id.progressText);
			waitFor(() -> message.getText().length() > 0);
			// getString with an empty argument gives only the fixed start of ssl_exception, so
			// startsWith accepts any exception text that fills the placeholder.
			assertTrue(message.getText().toString(), message.getText().toString().startsWith(form.getString(R.string.ssl_exception, "")));
			assertNull(Shadows.shadowOf(app()).peekNextStartedActivity());
		} finally {
			// Puts back the trust store path read at the start and sets the password value the
			// other tests run with.
			System.setProperty("javax.net.ssl.trustStore", trusted);
			System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
		}
	}

	@Test
	public void anAnswerWithoutSitesThatIsNotAReRegistrationShowsTheFailureRow() throws Exception {
		HospitalListActivity hospitals = registerWithService();
		// A header with code 1 and no ResponseObject is built with the app's mapper.
		SiteListResponse answer = GarvoRiaOB.getObjectMapper().readValue(
				"{\"ResponseHeader\":{\"ResponseCode\":1,\"Message\":\"Service busy.\"}}", SiteListResponse.class);
		Handler handler = hospitals.getHandler();
		// The answer is sent to the list's handler with what 0, and idle lets the main looper
		// handle it before row 0 is read.
		handler.sendMessage(Message.obtain(handler, 0, answer));
		idle();
		ListView list = hospitals.getListView();
		// Row 0 shows the app's connection_failed text, not the "Service busy." message the header
		// carried.
		assertEquals(hospitals.getString(R.string.connection_failed),
				((TextView) row(list, 0).findViewById(R.id.progressText)).getText().toString());
	}

	@Test
	public void unknownCodeAsksToReRegisterAndOkDeregisters() {
		// The server only issues codes of ten digits, so 42 is unknown to it and getMyGarvoRiaInfo
		// answers with code 100 and no sites.
		app().getSettings().edit().putBoolean("eulaAgreed", true).putString("registrationcode", "42")
				.putString("registrationstatus", "registered").commit();
		start(Startup.class);
		HospitalListActivity hospitals = next(HospitalListActivity.class);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The dialog text ends with the app's own re-registration sentence rather than the
		// server's message.
		assertTrue(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.endsWith("This app must be re-registered."));
		// The neutral button removes the stored code, finishes the hospital list and returns to
		// Startup.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertFalse(app().getSettings().contains("registrationcode"));
		assertTrue(hospitals.isFinishing());
		next(Startup.class);
	}

	@Test
	public void hospitalListShowsTheFailureRowWhenTheServiceIsDown() throws Exception {
		app().getSettings().edit().putBoolean("eulaAgreed", true).putString("registrationcode", "42")
				.putString("registrationstatus", "registered").commit();
		// The server is stopped before launch, so the first site list request fails and row 0
		// becomes the connection_failed row.
		ClientService.stop();
		try {
			start(Startup.class);
			HospitalListActivity hospitals = next(HospitalListActivity.class);
			ListView list = hospitals.getListView();
			waitFor(() -> hospitals.getString(R.string.connection_failed)
					.equals(((TextView) row(list, 0).findViewById(R.id.progressText)).getText().toString()));
		} finally {
			startService();
		}
	}
}
