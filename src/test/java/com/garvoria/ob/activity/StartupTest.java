/*
 * Robolectric tests of Startup. The flipper shows the licence page until agree is pressed, and
 * later launches skip it. A zoom button opens the licence page through an ACTION_VIEW intent.
 * SpikeTheApp launches with a registration code that ends up stored as a String.
 */
package com.garvoria.ob.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garvoria.ob.Screens.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garvoria.ob.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	@Test
	public void firstLaunchShowsEulaUntilAgreed() {
		Startup first = start(Startup.class);
		ViewFlipper flipper = first.findViewById(R.id.startupFlipper);
		// Child 0 of the flipper is the licence page. Agreeing switches to child 1 and stores
		// eulaAgreed, so a second Startup opens on child 1 at once.
		assertEquals(0, flipper.getDisplayedChild());
		WebView eula = first.findViewById(R.id.eulaView);
		assertTrue(Shadows.shadowOf(eula).getLastLoadData().data.contains("End User Licence Agreement"));
		assertEquals("1.0", ((TextView) first.findViewById(R.id.appVersion)).getText().toString());

		first.findViewById(R.id.agreeButton).performClick();
		assertEquals(1, flipper.getDisplayedChild());
		assertTrue(first.getGarvoRiaOB().getSettings().getBoolean("eulaAgreed", false));

		Startup next = start(Startup.class);
		assertEquals(1, ((ViewFlipper) next.findViewById(R.id.startupFlipper)).getDisplayedChild());
	}

	@Test
	public void zoomOpensTheEulaPageInAViewer() {
		Startup startup = start(Startup.class);
		ViewGroup buttons = (ViewGroup) startup.findViewById(R.id.agreeButton).getParent();
		// The zoom button is taken as the second child of the agree button's parent, so reordering
		// those buttons changes what this clicks.
		buttons.getChildAt(1).performClick();
		Intent viewer = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("http://vendor.example/eula.html", viewer.getDataString());
	}

	@Test
	public void oldIntRegistrationCodeIsReadBackAsAString() {
		app().getSettings().edit().putBoolean("eulaAgreed", true).commit();
		start(SpikeTheApp.class);
		next(Startup.class);
		// getString throws ClassCastException on a preference that is still stored as an int, so
		// this read also shows the type was converted.
		assertEquals("1234567890", app().getSettings().getString("registrationcode", null));
		next(HospitalListActivity.class);
	}
}
