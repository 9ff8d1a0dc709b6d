/*
 * Walks from the demo hospital list to About and checks the shown version, support address and
 * registration status. It then confirms deregistration and checks that the stored registration and
 * the site list are gone and that Startup opens.
 */
package com.garvoria.ob.activity;

import static com.garvoria.ob.Screens.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoria.ob.R;
import com.garvoria.ob.view.ModelToViewMapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void aboutShowsTheFactsAndDeregisterClearsTheRegistration() {
		HospitalListActivity hospitals = registerDemo();
		click(hospitals, R.id.aboutButton);
		AboutActivity about = next(AboutActivity.class);
		List<String> shown = new ArrayList<String>();
		// Collects the text of every TextView under the content root, so the checks do not depend
		// on which view shows which fact.
		for (TextView view : ModelToViewMapper.findAllViewsByType(
				(ViewGroup) about.findViewById(android.R.id.content), TextView.class)) {
			shown.add(view.getText().toString());
		}
		assertTrue(shown.contains("1.0"));
		assertTrue(shown.contains(about.getString(R.string.supportemail)));
		assertTrue(shown.contains("demo"));

		click(about, R.id.deregisterButton);
		assertEquals(about.getString(R.string.deregisterPrompt),
				Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Only the positive button triggers deregistration; idle lets its effects run before the
		// checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(app().getSettings().contains("registrationcode"));
		assertFalse(app().getSettings().contains("registrationstatus"));
		assertNull(app().getSiteList());
		assertTrue(about.isFinishing());
		// next fails unless the app started Startup after deregistering.
		next(Startup.class);
	}
}
