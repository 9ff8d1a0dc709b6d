/*
 * Robolectric tests of the login screen for the demo site. The demo credentials arrive pre-filled,
 * and the agreement dialog keeps the screen open on its negative button and closes it on its
 * positive one. Logging on sets the session token and active site and shows two patients. Every
 * test first registers in demo mode and opens General Hospital through the Screens helpers. The
 * third test instead sends the logon from the password field's Done action, then leaves the
 * patient list by its back button.
 */
package com.garvoria.ob.activity;

import static com.garvoria.ob.Screens.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garvoria.ob.R;
import com.garvoria.ob.model.Login;
import com.garvoria.ob.view.ModelToViewMapper;
import com.garvoria.ob.view.widget.BeanEditorTableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DemoLoginTest {

	@Test
	public void demoSiteOffersItsLoginAndLogsOnToThePatientList() {
		LoginActivity login = openLogin(registerDemo(), "General Hospital");
		// The bean behind the login table already holds the demo user and password before anything
		// is typed.
		Login shown = (Login) ((BeanEditorTableLayout) login.findViewById(R.id.loginTable)).getBean();
		assertEquals("airstripuser", shown.getSiteUserName());
		assertEquals("airstriptest", shown.getSitePassword());

		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(login.getString(R.string.itAgreement), org.robolectric.Shadows.shadowOf(prompt).getMessage());
		// On this dialog the negative button is the one that keeps the login open, as the
		// isFinishing check after it shows.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(login.isFinishing());

		PatientListActivity patients = logIn(login);
		assertEquals("demo", app().getSessionToken());
		assertEquals("General Hospital", app().getActiveSiteInfo().getName());
		assertEquals(2, patients.getListAdapter().getCount());
	}

	@Test
	public void noToTheItAgreementLeavesTheLogin() {
		LoginActivity login = openLogin(registerDemo(), "General Hospital");
		// The positive button ends the login, the opposite of the negative button in the first
		// test.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(login.isFinishing());
	}

	@Test
	public void keyboardDoneSendsTheLogonAndHomeReturnsToTheHospitalList() {
		LoginActivity login = openLogin(registerDemo(), "General Hospital");
		// The field at index 1 is taken to be the password field, and the input type assert below
		// checks exactly that.
		EditText password = ModelToViewMapper.findAllViewsByType(
				(ViewGroup) login.findViewById(R.id.loginTable), EditText.class).get(1);
		// The password is typed as masked text.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
				password.getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION));
		// Done on the password field should start the logon just as the login button does, so the
		// activity finishes and a patient list follows.
		password.onEditorAction(EditorInfo.IME_ACTION_DONE);
		waitFor(login::isFinishing);
		PatientListActivity patients = next(PatientListActivity.class);

		// Going back from the patient list leads to the hospital list, not to the login screen
		// that has already finished.
		click(patients, R.id.goBackButton);
		assertTrue(patients.isFinishing());
		next(HospitalListActivity.class);
	}
}
