/*
 * Robolectric tests of logon, the patient summary, the fetal strip and a restart against St Mary's
 * Hospital as the ClientService server answers for it. stMarysPatients registers, opens that
 * site's login and logs on with an accepted user and password, and most tests start from its
 * patient list. The strip test draws with native graphics and counts pixels of each trace with
 * trace. The restart test clears in-memory state and checks what comes back from storage.
 */
package com.garvoria.ob.activity;

import static com.garvoria.ob.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.R;
import com.garvoria.ob.connect.patientHistory.PatientHistoryEntry;
import com.garvoria.ob.connect.siteInfo.SiteInfoResponse;
import com.garvoria.ob.model.Login;
import com.garvoria.ob.view.widget.BeanEditorTableLayout;
import com.garvoria.stubs.ClientService;
import com.jalnerex.chart.model.WaveDataObject;
import com.jalnerex.chart.view.TimeScrollView;

import java.util.Date;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ServiceSiteTest {

	@Before
	public void startService() throws Exception {
		ClientService.start();
	}

	@After
	public void stopService() {
		ClientService.stop();
	}

	/**
	 * Reads a child TextView by id; an id missing from the view gives null and so a
	 * NullPointerException.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static PatientListActivity stMarysPatients() {
		LoginActivity login = openLogin(registerWithService(), "St Mary's Hospital");
		// The server looks up this user under the site matched by the request host and compares
		// the password sent in the body.
		fill(login, R.id.loginTable, "nurse.kelly", "labour1");
		return logIn(login);
	}

	@Test
	public void logonRefusalsShowTheirReasonAndTheRightPasswordOpensThePatientList() throws Exception {
		LoginActivity login = openLogin(registerWithService(), "St Mary's Hospital");
		TextView message = login.findViewById(R.id.progressText);

		// A known user with a wrong password gets LogonStatus 1 and no message, which the app
		// shows as passwd_fail inside logon_failed.
		fill(login, R.id.loginTable, "nurse.kelly", "wrong");
		click(login, R.id.loginButton);
		waitFor(() -> message.getVisibility() == View.VISIBLE);
		assertEquals(login.getString(R.string.logon_failed, login.getString(R.string.passwd_fail)), message.getText().toString());

		// An unknown user gets LogonStatus 3 along with the server's text, which appears unchanged
		// inside logon_failed.
		fill(login, R.id.loginTable, "nobody", "secret");
		click(login, R.id.loginButton);
		waitFor(() -> message.getVisibility() == View.VISIBLE);
		assertEquals(login.getString(R.string.logon_failed, "No user nobody at St Mary's Hospital."), message.getText().toString());

		// A site info answer without the site, after a logon, ends the chain with its message.
		SiteInfoResponse noSite = GarvoRiaOB.getObjectMapper().readValue(
				"{\"ResponseHeader\":{\"ResponseCode\":1,\"Message\":\"Not logged on.\"}}", SiteInfoResponse.class);
		// The answer goes straight to the login handler with what 1. Its header message ends up in
		// logon_failed, the same way a refused logon does.
		login.getHandler().sendMessage(Message.obtain(login.getHandler(), 1, noSite));
		idle();
		assertEquals(login.getString(R.string.logon_failed, "Not logged on."), message.getText().toString());

		// The password is sent as UTF-8.
		fill(login, R.id.loginTable, "dr.ortiz", "se\u00f1al3");
		// With the server stopped, the click with the non-ASCII password ends in a connection
		// failure shown in the same message view.
		ClientService.stop();
		try {
			click(login, R.id.loginButton);
			waitFor(() -> message.getVisibility() == View.VISIBLE);
			assertTrue(message.getText().toString(), isConnectionFailure(message.getText().toString()));
		} finally {
			startService();
		}

		PatientListActivity patients = logIn(login);
		ListView list = patients.getListView();
		// There are three patients: the first two rows show unit names and the third is blank, the
		// same grouping seen in the demo list.
		assertEquals(3, list.getCount());
		assertEquals("Antenatal", ((TextView) row(list, 0).findViewWithTag("unitName")).getText().toString());
		assertEquals("Maternity", ((TextView) row(list, 1).findViewWithTag("unitName")).getText().toString());
		assertEquals("", ((TextView) row(list, 2).findViewWithTag("unitName")).getText().toString());
	}

	@Test
	public void summaryTabsAndNotesComeFromTheServicesHistory() {
		// Index 1 opens the second patient. Its site has three element groups and so three tabs,
		// and its notes tab has three entries.
		PatientSummaryActivity summary = openSummary(stMarysPatients(), 1);
		ViewGroup tabs = summary.findViewById(R.id.buttonBar);
		assertEquals(3, tabs.getChildCount());
		ListView list = summary.getListView();
		assertEquals(3, list.getCount());
		assertEquals("Reviewed by midwife in charge.", text(row(list, 0), R.id.data));

		row(list, 1).performClick();
		Gallery gallery = next(NotesActivity.class).findViewById(R.id.gallery);
		// Clicking row 1 opens the gallery at its second page, labelled "2 of 3".
		assertEquals("2 of 3", text(gallery.getAdapter().getView(1, null, gallery), R.id.detail_type));

		// The group's history and its notes come in two answers, and both fill the tab.
		tabs.getChildAt(2).performClick();
		waitForGroupRows(list);
		// Row 1 holds its two readings in getSubList, and clicking row 0 opens a
		// NotesByGroupActivity with 2 entries.
		assertEquals(2, ((PatientHistoryEntry) list.getItemAtPosition(1)).getSubList().size());
		assertEquals("Fetal heart rate reassuring.", text(row(list, 0), R.id.data));
		assertEquals("120/78", text(row(list, 1), R.id.data));
		row(list, 0).performClick();
		assertEquals(2, next(NotesByGroupActivity.class).getListAdapter().getCount());
	}

	/** Counts the pixels near the colour, line edges included, in the chart's part of the screen. */
	private static int trace(View chart, int color) {
		// The bitmap covers the whole window. The chart's band therefore starts at the window y of
		// the chart's grandparent plus the chart's top within its parent.
		Bitmap bitmap = draw((Activity) chart.getContext());
		int[] at = new int[2];
		((View) chart.getParent().getParent()).getLocationInWindow(at);
		int top = at[1] + chart.getTop();
		int count = 0;
		for (int y = top; y < top + chart.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				// Each column of the bitmap is scanned. A pixel counts when the red, green and
				// blue distances together stay under 300 of the 765 possible, so line edges
				// blended with the background still count. For example, (200,100,0) against a
				// colour of (255,140,0) gives 55+40+0=95, which counts.
				int pixel = bitmap.getPixel(x, y);
				count += Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
						+ Math.abs(Color.blue(pixel) - Color.blue(color)) < 300 ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void stripDrawsTheWholeStripAndPollsTheServiceForNewerSamples() {
		PatientListActivity patients = stMarysPatients();
		row(patients.getListView(), 1).findViewById(R.id.fetalStripButton).performClick();
		waitFor(() -> app().getFetalStripData() != null);
		FetalStripActivity strip = next(FetalStripActivity.class);
		TreeSet<WaveDataObject> data = app().getFetalStripData();
		// The first minute starts at the patient's minimum record time, the same strip start the
		// server puts in that field.
		assertEquals(app().getActivePatient().getOBFetalStripMinRecordTime(), data.first().getStartTime());
		WaveDataObject last = data.last();

		// The first poll asks for the last minute again: it comes back longer under the same start.
		waitFor(() -> data.last().getEndTime().after(last.getEndTime()));
		// floor(last) finds the entry in last's place in the set's order, and its later end shows
		// the re-sent minute grew there. The loop then checks that no minute starts before the one
		// before it ends.
		assertTrue(data.floor(last).getEndTime().after(last.getEndTime()));
		Date end = null;
		for (WaveDataObject minute : data) {
			assertFalse(minute.getStartTime() + " overlaps", end != null && minute.getStartTime().before(end));
			end = minute.getEndTime();
		}

		// The first draw scrolls to now; the traces are then drawn minutes back.
		TimeScrollView scroll = strip.getFetalView().getScrollParent();
		draw(strip);
		click(strip, R.id.pause);
		// The scroll position taken after pause serves as now for both offsets below.
		int now = scroll.getScrollX();
		for (int minutes : new int[] { 5, 15 }) {
			// Minutes are turned into pixels using the view's milliseconds per pixel. At 1000 ms
			// per pixel, 5 minutes is 300000 / 1000 = 300 pixels to the left of now.
			scroll.scrollTo(now - (int) (minutes * 60000 / strip.getFetalView().getMillisecondsPerPixel()), 0);
			// More than 50 matching pixels in each chart's band counts as a drawn trace.
			assertTrue(minutes + " minutes back", trace(strip.getFetalView(), 0xFFFFA500) > 50);
			assertTrue(minutes + " minutes back", trace(strip.getuAView(), 0xFFFFFFFF) > 50);
		}
	}

	@Test
	public void storedSitesAndUserNameComeBackAfterARestart() {
		stMarysPatients();
		// clearState drops what is held in memory, so everything the restart shows has to come
		// from storage.
		app().clearState();
		start(Startup.class);
		HospitalListActivity hospitals = next(HospitalListActivity.class);
		assertEquals(2, hospitals.getListView().getCount());
		LoginActivity login = openLogin(hospitals, "St Mary's Hospital");
		Login saved = (Login) ((BeanEditorTableLayout) login.findViewById(R.id.loginTable)).getBean();
		assertEquals("nurse.kelly", saved.getSiteUserName());
		// The user name is kept for the site but the password is null, so it must be typed again.
		assertNull(app().getLoginMap().get(app().getActiveSite()).getSitePassword());
	}
}
