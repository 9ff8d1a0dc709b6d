/*
 * Robolectric tests of the demo patient screens. They cover the patient list with its unit
 * grouping, refresh and fetal strip button, and the summary with one tab per element group. They
 * also cover the note pager, the group entry list, and a list that finishes when the active site
 * changes while it is stopped. The tests start from demoPatients or openSummary in Screens and
 * read rows through the list's views. A PatientHistoryHandler is also fed one message directly to
 * check which record types it takes in.
 */
package com.garvoria.ob.activity;

import static com.garvoria.ob.Screens.*;
import static org.junit.Assert.*;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.R;
import com.garvoria.ob.connect.patientHistory.PatientHistoryEntry;
import com.garvoria.ob.connect.patientHistory.PatientHistoryResponse;
import com.garvoria.ob.model.ASTSite;
import com.garvoria.ob.model.ElementGroup;
import com.garvoria.ob.services.PatientHistoryHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DemoPatientScreensTest {

	/**
	 * Looks the TextView up by tag rather than by id. A tag missing from the row gives null, so
	 * getText then throws a NullPointerException.
	 */
	private static String text(View row, String tag) {
		return ((TextView) row.findViewWithTag(tag)).getText().toString();
	}

	@Test
	public void patientListGroupsByUnitAndOpensSummaryAndStrip() {
		PatientListActivity patients = demoPatients();
		ListView list = patients.getListView();
		View first = row(list, 0);
		View second = row(list, 1);
		assertEquals("Labor & Delivery", text(first, "unitName"));
		// Only the first row of a unit shows the unit name, so the second row's unit field holds
		// an empty string.
		assertEquals("", text(second, "unitName"));
		assertEquals("Doe, Jane", text(first, "displayName"));
		assertEquals("twins", text(second, "fetalCountDisplay"));
		assertNotNull(((ImageView) first.findViewById(R.id.dilationIndicator)).getDrawable());

		// Refresh keeps both rows, and row 0 is still enabled afterwards.
		click(patients, R.id.refreshButton);
		assertEquals(2, list.getCount());
		assertTrue(list.getAdapter().isEnabled(0));

		// The strip button of the second patient is clicked, but the check right after reads row
		// 0, because the whole list is locked while the strip loads.
		row(list, 1).findViewById(R.id.fetalStripButton).performClick();
		// While the strip loads the list is disabled, its new rows' strip buttons too.
		assertFalse(row(list, 0).findViewById(R.id.fetalStripButton).isClickable());
		// The load counts as done once the strip data is set on the application object. The strip
		// activity's intent then carries the patients string as its action.
		waitFor(() -> app().getFetalStripData() != null);
		assertEquals("Roe, Mary", app().getActivePatient().getDisplayName());
		assertEquals(patients.getString(R.string.patients), nextController(FetalStripActivity.class).getIntent().getAction());

		// Opening the first patient's summary makes that patient the active one again.
		openSummary(patients, 0);
		assertEquals("Doe, Jane", app().getActivePatient().getDisplayName());
	}

	@Test
	public void summaryHasATabPerElementGroupFilledFromItsHistory() throws Exception {
		PatientSummaryActivity summary = openSummary(demoPatients(), 0);
		ViewGroup tabs = summary.findViewById(R.id.buttonBar);
		assertEquals(5, tabs.getChildCount());
		assertEquals("Notes", ((Button) tabs.getChildAt(0)).getText());
		ListView list = summary.getListView();
		assertEquals(5, list.getCount());
		assertEquals("Pushing started.", ((TextView) row(list, 0).findViewById(R.id.data)).getText());
		// The record time is shown as hour and minutes with AM or PM and no seconds.
		assertEquals("10:08 AM", ((TextView) row(list, 0).findViewById(R.id.recordTime)).getText());

		tabs.getChildAt(3).performClick();
		// A tab with no history still shows one entry, whose data is the no_records text.
		assertEquals(summary.getString(R.string.no_records), ((PatientHistoryEntry) list.getItemAtPosition(0)).getData());

		// The group's history and its notes come in two answers, and both fill the tab.
		tabs.getChildAt(4).performClick();
		// The tab is marked selected at the click itself, while its rows arrive later, which is
		// why waitForGroupRows follows.
		assertTrue(tabs.getChildAt(4).isSelected());
		waitForGroupRows(list);
		// Row 0 holds a note and row 1 a blood pressure reading, so both answers were merged into
		// the same four-row list.
		assertEquals(4, list.getCount());
		assertEquals("Maternal pushing.", ((TextView) row(list, 0).findViewById(R.id.data)).getText());
		assertEquals("Blood Pressure", ((TextView) row(list, 1).findViewById(R.id.recordType)).getText());
		assertEquals("118/76", ((TextView) row(list, 1).findViewById(R.id.data)).getText());

		// A record type that the site's elements do not name is left out.
		ElementGroup vitals = app().getActiveSiteInfo().getElementGroups().last();
		// The JSON is read with the app's own object mapper, so it takes the same shape as a
		// service answer.
		PatientHistoryResponse unknownType = GarvoRiaOB.getObjectMapper().readValue("{\"ResponseObject\":[{\"EntityID\":\"15159\","
				+ "\"RecordTime\":\"03/10/2026 10:10:00 AM\",\"Respirations\":\"18\"}]}", PatientHistoryResponse.class);
		PatientHistoryHandler handler = new PatientHistoryHandler(summary, vitals);
		// handleMessage is called directly on the test thread, so the adapter count can be checked
		// at once without waiting.
		handler.handleMessage(Message.obtain(handler, 6, unknownType));
		// The vitals adapter still holds 4 entries, so the Respirations record was not added.
		assertEquals(4, summary.getAdapter(vitals).getCount());

		click(summary, R.id.goBackButton);
		assertTrue(summary.isFinishing());
	}

	@Test
	public void patientListClosesOnReturnWhenAnotherSiteBecameActive() {
		LoginActivity login = openLogin(registerDemo(), "General Hospital");
		click(login, R.id.loginButton);
		waitFor(login::isFinishing);
		ActivityController<PatientListActivity> patients = nextController(PatientListActivity.class);
		// The active site is replaced while the list is stopped, so the check happens on restart.
		// A list that stayed open would fail the assert.
		patients.pause().stop();
		app().setActiveSite(new ASTSite(app().getActiveSite()));
		patients.restart().start().resume();
		assertTrue(patients.get().isFinishing());
	}

	@Test
	public void notesPageThroughOneRecordTypeAndGroupRowsListTheirEntries() {
		PatientSummaryActivity summary = openSummary(demoPatients(), 0);
		// Clicking row 2 opens the pager at position 2, whose label reads "3 of 5" because it
		// counts from one.
		row(summary.getListView(), 2).performClick();
		NotesActivity notes = next(NotesActivity.class);
		Gallery gallery = notes.findViewById(R.id.gallery);
		assertEquals(5, gallery.getCount());
		assertEquals(2, gallery.getSelectedItemPosition());
		View page = gallery.getAdapter().getView(2, null, gallery);
		assertEquals("3 of 5", ((TextView) page.findViewById(R.id.detail_type)).getText());
		assertEquals("Epidural sited.", ((TextView) page.findViewById(R.id.detail)).getText());

		((ViewGroup) summary.findViewById(R.id.buttonBar)).getChildAt(4).performClick();
		waitForGroupRows(summary.getListView());
		// On a group tab, clicking a row lists that row's entries; the first row here has 3 of
		// them.
		row(summary.getListView(), 0).performClick();
		NotesByGroupActivity group = next(NotesByGroupActivity.class);
		ListView entries = group.getListView();
		assertEquals(3, entries.getCount());
		assertEquals("Fetal scalp electrode applied.", ((TextView) row(entries, 1).findViewById(R.id.data)).getText());
	}
}
