/*
 * Test helpers that launch activities through Robolectric, follow the intents the app starts, and
 * run the main looper while background work completes. They are chained into flows such as demo
 * registration, login and opening a patient summary. State lives in the app object and in the
 * shadow's queue of started intents, so helpers must run in screen order: each flow builds the
 * next activity from the intent the previous step queued.
 */
package com.garvoria.ob;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.garvoria.ob.activity.HospitalListActivity;
import com.garvoria.ob.activity.LoginActivity;
import com.garvoria.ob.activity.PatientListActivity;
import com.garvoria.ob.activity.PatientSummaryActivity;
import com.garvoria.ob.activity.RegistrationActivity;
import com.garvoria.ob.activity.Startup;
import com.garvoria.ob.connect.patientHistory.PatientHistoryEntry;
import com.garvoria.ob.model.Site;
import com.garvoria.ob.view.ModelToViewMapper;
import com.garvoria.ob.view.adapter.AOBListAdapter;
import com.garvoria.ob.view.adapter.PatientHistoryListAdapter;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app's screens the way Android would: started activities are created and resumed,
 * and the main looper runs while background requests finish.
 */
public final class Screens {
	private Screens() {
	}

	public static GarvoRiaOB app() {
		// Assumes the test application is a GarvoRiaOB; any other application class fails the
		// cast.
		return (GarvoRiaOB) RuntimeEnvironment.getApplication();
	}

	public static <T extends Activity> T start(Class<T> activity) {
		// setup runs create, start, post-create, resume and visible, so the returned activity is
		// already laid out.
		return Robolectric.buildActivity(activity).setup().get();
	}

	/** Opens the last activity of the given class that the app started. */
	public static <T extends Activity> T next(Class<T> activity) {
		return nextController(activity).get();
	}

	public static <T extends Activity> ActivityController<T> nextController(Class<T> activity) {
		Intent found = null;
		Intent intent;
		// Drains the whole started-activity queue and keeps the last match, so older intents of
		// any class are consumed and lost to later calls.
		while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
			if (activity.getName().equals(intent.getComponent().getClassName())) {
				found = intent;
			}
		}
		assertNotNull("not started: " + activity.getSimpleName(), found);
		// Builds the activity from the found intent, so it sees the extras the app put there.
		return Robolectric.buildActivity(activity, found).setup();
	}

	/** Runs the main looper until the condition holds, for up to ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		// Ten seconds of wall-clock time, checked every 20 ms after running queued main-thread
		// work, so background threads get real time to finish.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and keeps polling until the deadline.
				Thread.currentThread().interrupt();
			}
		}
		fail("condition not met in time");
	}

	/** Draws the activity's window as the display would; the first pass scrolls a strip to now. */
	public static Bitmap draw(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// Needs a laid-out decor view: a width or height of zero makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The second pass paints over the first, so the bitmap shows the layout after the first
		// pass's scroll.
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Running the looper after the click lets posted work, such as started activities and
		// dialog callbacks, happen before the caller looks.
		idle();
	}

	public static void clickItem(ListView list, int position) {
		// A fresh row view is passed as the clicked child, and the position doubles as the item
		// ID.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/** First launch, Agree, Demo: the demo registration, ending on the hospital list. */
	public static HospitalListActivity registerDemo() {
		Startup startup = start(Startup.class);
		click(startup, R.id.agreeButton);
		click(startup, R.id.demoButton);
		next(RegistrationActivity.class);
		// The hospital list intent is looked for only after the demo status has been saved in
		// settings.
		waitFor(() -> "demo".equals(app().getSettings().getString("registrationstatus", null)));
		HospitalListActivity hospitals = next(HospitalListActivity.class);
		// Row 0 is not a Site until the site list has loaded.
		waitFor(() -> hospitals.getListAdapter().getItem(0) instanceof Site);
		return hospitals;
	}

	/** Opens the site's login form from the hospital list. */
	public static LoginActivity openLogin(HospitalListActivity hospitals, String siteName) {
		ListView list = hospitals.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			// Every row is cast to Site, so a row of another type before the match throws
			// ClassCastException.
			if (siteName.equals(((Site) list.getItemAtPosition(i)).getName())) {
				clickItem(list, i);
				return next(LoginActivity.class);
			}
		}
		throw new AssertionError("no site " + siteName);
	}

	/** Logs in with the form as filled and waits for the patient list. */
	public static PatientListActivity logIn(LoginActivity login) {
		click(login, R.id.loginButton);
		// The login screen finishing marks the end of logon; by then the patient list must have
		// been started.
		waitFor(login::isFinishing);
		return next(PatientListActivity.class);
	}

	public static PatientListActivity demoPatients() {
		return logIn(openLogin(registerDemo(), "General Hospital"));
	}

	/** Taps a patient and waits until every tab's history has arrived. */
	public static PatientSummaryActivity openSummary(PatientListActivity patients, int position) {
		clickItem(patients.getListView(), position);
		PatientSummaryActivity summary = next(PatientSummaryActivity.class);
		// Compares by reference with INPROGRESS, so the adapters must reuse that exact string for
		// pending rows; row 0 of each group's adapter is checked.
		waitFor(() -> app().getActiveSiteInfo().getElementGroups().stream().allMatch(
				group -> summary.getAdapter(group).getItem(0).getMessage() != AOBListAdapter.INPROGRESS));
		return summary;
	}

	/** Waits until the tab's first two rows list entries, as a group's history and notes come apart. */
	public static void waitForGroupRows(ListView list) {
		// Also compared by reference, with HAS_SUBLIST, so the adapter must reuse that string for
		// both rows.
		waitFor(() -> ((PatientHistoryEntry) list.getItemAtPosition(0)).getMessage() == PatientHistoryListAdapter.HAS_SUBLIST
				&& ((PatientHistoryEntry) list.getItemAtPosition(1)).getMessage() == PatientHistoryListAdapter.HAS_SUBLIST);
	}

	/** Types the values into the table's fields, in order. */
	public static void fill(Activity activity, int tableId, String... values) {
		// Fields come in view-tree order; more values than fields throws
		// IndexOutOfBoundsException, and fewer values leave the remaining fields untouched.
		List<EditText> fields = ModelToViewMapper.findAllViewsByType((ViewGroup) activity.findViewById(tableId), EditText.class);
		for (int i = 0; i < values.length; i++) {
			fields.get(i).setText(values[i]);
		}
	}

	/** First launch, Agree, Register, the form filled in and sent: ends on the hospital list. */
	public static HospitalListActivity registerWithService() {
		Startup startup = start(Startup.class);
		click(startup, R.id.agreeButton);
		click(startup, R.id.goToRegistrationButton);
		RegistrationActivity registration = next(RegistrationActivity.class);
		fill(registration, R.id.contactInfoTable, "Ann", "Lee", "ann.lee@stmary.example", "5550100", "St Mary's");
		click(registration, R.id.registerButton);
		// The hospital list intent is queued only after the registration request returns, so this
		// waits for any started activity.
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		HospitalListActivity hospitals = next(HospitalListActivity.class);
		waitFor(() -> hospitals.getListView().getCount() == 2);
		return hospitals;
	}

	/** Whether the text is one of the app's connection failure messages. */
	public static boolean isConnectionFailure(String text) {
		for (int id : new int[] { R.string.io_exception, R.string.ssl_exception, R.string.connection_timeout,
				R.string.unknown_host }) {
			// Each message is formatted with an empty argument, which leaves its fixed prefix to
			// match against the start of the shown text.
			if (text.startsWith(app().getString(id, ""))) {
				return true;
			}
		}
		return false;
	}

	public static View row(ListView list, int position) {
		// Builds a new, unattached row view for inspection; it is not the view on screen.
		return list.getAdapter().getView(position, null, list);
	}
}
