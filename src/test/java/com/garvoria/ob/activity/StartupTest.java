package com.garvoria.ob.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garvoria.ob.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	@Test
	public void firstLaunchShowsEulaUntilAgreed() {
		Startup first = Robolectric.buildActivity(Startup.class).setup().get();
		ViewFlipper flipper = first.findViewById(R.id.startupFlipper);
		assertEquals(0, flipper.getDisplayedChild());
		WebView eula = first.findViewById(R.id.eulaView);
		assertTrue(Shadows.shadowOf(eula).getLastLoadData().data.contains("End User Licence Agreement"));
		assertEquals("1.0", ((TextView) first.findViewById(R.id.appVersion)).getText().toString());

		first.findViewById(R.id.agreeButton).performClick();
		assertEquals(1, flipper.getDisplayedChild());
		assertTrue(first.getGarvoRiaOB().getSettings().getBoolean("eulaAgreed", false));

		Startup next = Robolectric.buildActivity(Startup.class).setup().get();
		assertEquals(1, ((ViewFlipper) next.findViewById(R.id.startupFlipper)).getDisplayedChild());
	}
}
