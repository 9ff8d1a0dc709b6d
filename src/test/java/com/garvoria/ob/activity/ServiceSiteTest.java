package com.garvoria.ob.activity;

import static com.garvoria.ob.Screens.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.garvoria.ob.R;
import com.garvoria.ob.model.Login;
import com.garvoria.ob.view.widget.BeanEditorTableLayout;
import com.garvoria.stubs.ClientService;
import com.jalnerex.chart.model.WaveDataObject;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceSiteTest {

	@Before
	public void startService() throws Exception {
		ClientService.start();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static PatientListActivity stMarysPatients() {
		LoginActivity login = openLogin(registerWithService(), "St Mary's Hospital");
		fill(login, R.id.loginTable, "nurse.kelly", "labour1");
		return logIn(login);
	}

	@Test
	public void logonRefusalsShowTheirReasonAndTheRightPasswordOpensThePatientList() throws Exception {
		LoginActivity login = openLogin(registerWithService(), "St Mary's Hospital");
		TextView message = login.findViewById(R.id.progressText);

		fill(login, R.id.loginTable, "nurse.kelly", "wrong");
		click(login, R.id.loginButton);
		waitFor(() -> message.getVisibility() == View.VISIBLE);
		assertEquals(login.getString(R.string.logon_failed, login.getString(R.string.passwd_fail)), message.getText().toString());

		fill(login, R.id.loginTable, "nobody", "secret");
		click(login, R.id.loginButton);
		waitFor(() -> message.getVisibility() == View.VISIBLE);
		assertEquals(login.getString(R.string.logon_failed, "No user nobody at St Mary's Hospital."), message.getText().toString());

		fill(login, R.id.loginTable, "nurse.kelly", "labour1");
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
		assertEquals(3, list.getCount());
		assertEquals("Antenatal", ((TextView) row(list, 0).findViewWithTag("unitName")).getText().toString());
		assertEquals("Maternity", ((TextView) row(list, 1).findViewWithTag("unitName")).getText().toString());
		assertEquals("", ((TextView) row(list, 2).findViewWithTag("unitName")).getText().toString());
	}

	@Test
	public void summaryTabsAndNotesComeFromTheServicesHistory() {
		PatientSummaryActivity summary = openSummary(stMarysPatients(), 1);
		ViewGroup tabs = summary.findViewById(R.id.buttonBar);
		assertEquals(3, tabs.getChildCount());
		ListView list = summary.getListView();
		assertEquals(3, list.getCount());
		assertEquals("Reviewed by midwife in charge.", text(row(list, 0), R.id.data));

		row(list, 1).performClick();
		Gallery gallery = next(NotesActivity.class).findViewById(R.id.gallery);
		assertEquals("2 of 3", text(gallery.getAdapter().getView(1, null, gallery), R.id.detail_type));

		tabs.getChildAt(2).performClick();
		assertEquals("Fetal heart rate reassuring.", text(row(list, 0), R.id.data));
		assertEquals("120/78", text(row(list, 1), R.id.data));
		row(list, 0).performClick();
		assertEquals(2, next(NotesByGroupActivity.class).getListAdapter().getCount());
	}

	@Test
	public void stripPollsTheServiceForNewerSamples() {
		PatientListActivity patients = stMarysPatients();
		row(patients.getListView(), 1).findViewById(R.id.fetalStripButton).performClick();
		waitFor(() -> app().getFetalStripData() != null);
		next(FetalStripActivity.class);
		WaveDataObject first = app().getFetalStripData().first();
		assertEquals(app().getActivePatient().getOBFetalStripMinRecordTime(), first.getStartTime());
		Date latest = app().getFetalStripData().last().getEndTime();
		int size = app().getFetalStripData().size();

		waitFor(() -> app().getFetalStripData().size() > size);
		WaveDataObject newer = app().getFetalStripData().last();
		assertTrue(newer.getEndTime().after(latest));
		assertFalse(newer.getStartTime().before(new Date(latest.getTime() - 60000)));
	}

	@Test
	public void storedSitesAndUserNameComeBackAfterARestart() {
		stMarysPatients();
		app().clearState();
		start(Startup.class);
		HospitalListActivity hospitals = next(HospitalListActivity.class);
		assertEquals(2, hospitals.getListView().getCount());
		LoginActivity login = openLogin(hospitals, "St Mary's Hospital");
		Login saved = (Login) ((BeanEditorTableLayout) login.findViewById(R.id.loginTable)).getBean();
		assertEquals("nurse.kelly", saved.getSiteUserName());
		assertNull(app().getLoginMap().get(app().getActiveSite()).getSitePassword());
	}
}
