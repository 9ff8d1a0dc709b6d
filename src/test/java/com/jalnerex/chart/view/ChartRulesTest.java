/*
 * Robolectric unit tests of the strip chart's package-level helpers on a FetalHeartRateView
 * measured at 200 by 300 pixels, plus WaveType names and flags and WaveDataObject's text form. The
 * grid test only requires drawXGrid to return without throwing; the other tests assert values.
 */
package com.jalnerex.chart.view;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View.MeasureSpec;

import com.jalnerex.chart.model.WaveDataObject;
import com.jalnerex.chart.model.WaveType;
import com.jalnerex.chart.view.widget.FetalHeartRateView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under the strip's grid, labels and wave types. */
@RunWith(RobolectricTestRunner.class)
public class ChartRulesTest {

	private static StripChartView chart() {
		StripChartView chart = new FetalHeartRateView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
		// Exact specs of 200 by 300 give the chart a fixed size without a layout pass, which the
		// label heights below depend on.
		chart.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
		return chart;
	}

	@Test
	public void gridDrawsAVisibleSpanOfAFewMinutes() {
		StripChartView chart = chart();
		float minuteLine = (float) (chart.oneMinute * 2.2);
		// The test has no assert, so it passes whenever drawXGrid returns for these arguments
		// without an exception.
		chart.drawXGrid(new Canvas(Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888)), 6, 294, new Paint(), new Paint(),
				new Paint(), minuteLine, 0, 200);
	}

	@Test
	public void labelHeightsSpanTheChartFromTheRangesMinimum() {
		List<Double> heights = chart().renderLabelHeights(100, 244, 24);
		// The heights run from the bottom at 294 to the top at 6 of the 300-pixel view, so the
		// first label sits lowest.
		assertEquals(294, heights.get(0), 0.01);
		assertEquals(6, heights.get(heights.size() - 1), 0.01);
	}

	@Test
	public void waveTypesNameEachFetusAndTheTimerIsNoSignal() {
		assertEquals("Fetus 2 Oxygen", WaveType.FETUS2_SPO2.toString());
		assertEquals("Fetus 3 Oxygen", WaveType.FETUS3_SPO2.toString());
		assertFalse(WaveType.TIMER.isHeartRate());
		assertFalse(WaveType.UNKNOWN.isMother() || WaveType.UNKNOWN.isUA());
		// A WaveDataObject with nothing set prints null before its colon.
		assertTrue(new WaveDataObject().toString().startsWith("null: "));
	}
}
