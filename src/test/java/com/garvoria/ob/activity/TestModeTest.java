/*
 * Robolectric test of the app's test mode. An autotestdata file is placed on external storage, the
 * test activities are enabled and the debuggable flag is set. The app then registers by itself and
 * runs a login for each site named in the file, recording the result. The test checks the tested
 * site's state and row colour, the HTML results file in the temp directory, and that logback's
 * configuration loaded with no error status.
 */
package com.garvoria.ob.activity;

import static com.garvoria.ob.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.widget.ListView;

import com.garvoria.ob.model.Site;
import com.garvoria.ob.test.SiteState;
import com.garvoria.stubs.ClientService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.core.status.Status;
import ch.qos.logback.core.status.StatusManager;
import ch.qos.logback.core.status.StatusUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.slf4j.LoggerFactory;

@RunWith(RobolectricTestRunner.class)
public class TestModeTest {

	@After
	public void stopService() {
		// Stops the server this test starts itself; there is no @Before to do it.
		ClientService.stop();
	}

	@Test
	public void testModeRegistersAndLogsInToEachSiteWithItsTestLogin() throws Exception {
		ClientService.start();
		// The file holds one tab-separated line of site name, user and password, then an empty
		// line, so only St Mary's Hospital has a test login.
		Files.write(new File(Environment.getExternalStorageDirectory(), "autotestdata.txt").toPath(),
				"St Mary's Hospital\tnurse.kelly\tlabour1\n\n".getBytes(StandardCharsets.UTF_8));
		PackageInfo build = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
		// Activities whose names end in TestActivity are enabled in Robolectric's package info.
		// onCreate is then called again, after the debuggable flag is set, so that testMode() sees
		// both.
		for (ActivityInfo activity : build.activities) {
			activity.enabled |= activity.name.endsWith("TestActivity");
		}
		app().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		app().onCreate();
		assertTrue(app().testMode());

		// Registration and the hospital list follow without any clicks, and the first
		// LoginActivity finishes on its own.
		start(Startup.class);
		next(RegistrationActivity.class);
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		ActivityController<HospitalListActivity> hospitals = nextController(HospitalListActivity.class);
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		assertTrue(next(LoginActivity.class).isFinishing());

		// A pause and resume of the list brings up the next LoginActivity, here for St Mary's. A
		// second one, after it finishes, lets the list show the result.
		hospitals.pause().resume();
		LoginActivity stMarys = next(LoginActivity.class);
		waitFor(stMarys::isFinishing);
		hospitals.pause().resume();

		ListView list = hospitals.get().getListView();
		Site tested = (Site) list.getItemAtPosition(1);
		assertEquals(SiteState.PASSED, tested.getTestState());
		assertEquals(SiteState.PASSED.color, ((ColorDrawable) row(list, 1).getBackground()).getColor());
		// The site with no line in the file stays UNTESTED.
		assertEquals(SiteState.UNTESTED, ((Site) list.getItemAtPosition(0)).getTestState());
		String results = new String(Files.readAllBytes(
				new File(System.getProperty("java.io.tmpdir"), "garvoria-test-results.html").toPath()), StandardCharsets.UTF_8);
		// Each results row holds the site name, its state's description and an empty third cell.
		assertTrue(results.contains("<tr><td>St Mary's Hospital</td><td>" + SiteState.PASSED.description + "</td><td></td></tr>"));
		assertTrue(results.contains("<font color=\"#00ff00\">PASSED</font>"));
		// The logging configuration that writes it loaded without an error.
		StatusManager status = ((LoggerContext) LoggerFactory.getILoggerFactory()).getStatusManager();
		// getHighestLevel(0) covers every status since time 0, so any ERROR during configuration
		// fails the test, and the message prints the status list.
		assertTrue(status.getCopyOfStatusList().toString(), new StatusUtil(status).getHighestLevel(0) < Status.ERROR);
	}
}
