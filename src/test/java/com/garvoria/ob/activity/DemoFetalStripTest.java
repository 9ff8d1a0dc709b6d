/*
 * Drives the demo fetal strip opened from a patient summary. It checks the drawn heart rate trace,
 * the time labels, and polling for new wave data across lifecycle changes. It also checks the
 * playback controls and how touch and landscape stop them. Native graphics mode makes draw produce
 * real pixels to count.
 */
package com.garvoria.ob.activity;

import static com.garvoria.ob.Screens.*;
import static org.junit.Assert.*;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvoria.ob.R;
import com.garvoria.ob.connect.Patient;
import com.jalnerex.chart.view.ScrollLinkedTextView;
import com.jalnerex.chart.view.TimeScrollView;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoFetalStripTest {

	private static ActivityController<FetalStripActivity> openStripFromSummary() {
		PatientSummaryActivity summary = openSummary(demoPatients(), 0);
		click(summary, R.id.fetalStripButton);
		waitFor(() -> app().getFetalStripData() != null);
		ActivityController<FetalStripActivity> controller = nextController(FetalStripActivity.class);
		// The intent's action carries the summary label, which the strip then shows on its back
		// button.
		assertEquals(summary.getString(R.string.summary), controller.getIntent().getAction());
		return controller;
	}

	/** Lets a smooth scroll run its course, drawing a frame every 100 ms. */
	private static void settle(FetalStripActivity strip) {
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			draw(strip);
		}
	}

	private static String text(FetalStripActivity strip, int id) {
		return ((TextView) strip.findViewById(id)).getText().toString();
	}

	@Test
	public void stripDrawsThePatientsWaveDataAndPollsForMoreUntilStopped() {
		ActivityController<FetalStripActivity> controller = openStripFromSummary();
		FetalStripActivity strip = controller.get();
		assertEquals(" Summary ", ((Button) strip.findViewById(R.id.goBackButton)).getText().toString());

		Patient patient = app().getActivePatient();
		Date now = app().getCurrentTime();
		// The demo clock must fall inside the patient's strip window, from its start up to but not
		// including its end.
		assertFalse(now.before(patient.getOBFetalStripMinRecordTime()));
		assertTrue(now.before(patient.getOBFetalStripMaxRecordTime()));

		Bitmap screen = draw(strip);
		int trace = 0;
		for (int x = 0; x < screen.getWidth(); x++) {
			for (int y = 0; y < screen.getHeight(); y++) {
				int pixel = screen.getPixel(x, y);
				// Counts pixels in the trace colour range (red above 200, green between 100 and
				// 200, blue under 80); more than 50 counts as a drawn trace.
				if (Color.red(pixel) > 200 && Color.green(pixel) > 100 && Color.green(pixel) < 200 && Color.blue(pixel) < 80) {
					trace++;
				}
			}
		}
		assertTrue("no heart rate trace drawn", trace > 50);
		String shown = text(strip, R.id.time).substring(0, 5);
		// Accepts the minute read before drawing or a fresh reading, in case the minute turned
		// over between them.
		assertTrue(shown, shown.equals(String.format("%1$tH:%1$tM", now))
				|| shown.equals(String.format("%1$tH:%1$tM", app().getCurrentTime())));
		assertEquals("0 min behind", text(strip, R.id.time_diff));
		// Without a text format the value is shown as it is.
		((ScrollLinkedTextView<?>) strip.findViewById(R.id.time_diff)).setTextFormat(null);
		draw(strip);
		assertEquals("0", text(strip, R.id.time_diff));

		// A flush must be followed by a refetch, which shows polling is running; the refetch is
		// expected to return 40 entries.
		app().flushPatientWaveData(patient);
		waitFor(() -> app().getFetalStripData() != null);
		assertEquals(40, app().getFetalStripData().size());

		// After a full stop and restart polling must resume, so a second flush is again refilled.
		controller.pause().stop().restart().start().resume();
		app().flushPatientWaveData(patient);
		waitFor(() -> app().getFetalStripData() != null);

		// A strip later than the device's clock: the demo clock stays inside it too.
		Date from = new Date(System.currentTimeMillis() + 3600000L);
		// 2400000 ms is 40 minutes, and the strip starts an hour after the device clock.
		Date to = new Date(from.getTime() + 2400000L);
		patient.setOBFetalStripMinRecordTime(from);
		patient.setOBFetalStripMaxRecordTime(to);
		Date later = app().getCurrentTime();
		assertFalse(later + " before " + from, later.before(from));
		assertTrue(later + " after " + to, later.before(to));
	}

	@Test
	public void controlsMoveTheStripAndTouchOrLandscapeStopThem() {
		FetalStripActivity strip = openStripFromSummary().get();
		draw(strip);
		TimeScrollView scroll = strip.getFetalView().getScrollParent();
		int end = scroll.getScrollX();
		// The first draw scrolls the strip to its end, so end is the live position.
		assertTrue(end > 0);

		click(strip, R.id.rewind);
		assertEquals(0, scroll.getScrollX());
		draw(strip);
		// At the start the label shows more than 20 minutes behind, read from the leading number
		// of "N min behind".
		assertTrue(Integer.parseInt(text(strip, R.id.time_diff).split(" ")[0]) > 20);
		click(strip, R.id.fastForward);
		assertEquals(end, scroll.getScrollX());

		// Clicked without running the looper, so the rewind has not yet moved the strip when pause
		// is pressed, and the strip stays at the end.
		strip.findViewById(R.id.rewind).performClick();
		click(strip, R.id.pause);
		assertEquals(end, scroll.getScrollX());
		click(strip, R.id.gotoBeginning);
		// The goto buttons scroll smoothly, so settle runs two seconds of frames before the
		// position is checked.
		settle(strip);
		assertEquals(0, scroll.getScrollX());
		click(strip, R.id.gotoEnd);
		settle(strip);
		assertEquals(end, scroll.getScrollX());

		strip.findViewById(R.id.rewind).performClick();
		long t = SystemClock.uptimeMillis();
		// A touch down on the strip during a pending rewind likewise leaves it at the end.
		strip.findViewById(R.id.stripView).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		idle();
		assertEquals(end, scroll.getScrollX());

		assertEquals(View.VISIBLE, strip.findViewById(R.id.stripController).getVisibility());
		Configuration landscape = new Configuration(strip.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Landscape hides the playback controls entirely.
		strip.onConfigurationChanged(landscape);
		assertEquals(View.GONE, strip.findViewById(R.id.stripController).getVisibility());
	}
}
