/*
 * Shows the active patient's strip data in two StripChartViews (fhr_graph and ua_graph) and keeps
 * them polled. On resume it loads the stored wave data into both charts and schedules the
 * FetalStripHandler's data service on a Timer every three seconds. onPause sends STOP to the
 * handler and drops it, and onStop cancels the timer. The scroll buttons and any touch pause
 * scrolling and turn real-time mode off, while useRealTime jumps to the end and turns it back on.
 * The controller bar is hidden in landscape.
 */
package com.garvoria.ob.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garvoria.ob.R;
import com.garvoria.ob.connect.Patient;
import com.garvoria.ob.event.ASTHandler;
import com.garvoria.ob.services.FetalStripHandler;
import com.garvoria.ob.services.ScrollService;
import com.garvoria.ob.view.ASTTitle;
import com.garvoria.ob.view.listener.GoBackOneListener;
import com.jalnerex.chart.model.WaveDataObject;
import com.jalnerex.chart.view.RealTimeScrollView;
import com.jalnerex.chart.view.StripChartView;

import java.util.Timer;
import java.util.TreeSet;

public class FetalStripActivity extends AOBActivity {

	private StripChartView fetalView;
	private StripChartView uAView;
	private Timer timer = new Timer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, otherwise Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fetal_strip);
		// The custom title layout can only be installed after the content view is set.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ast_title);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		fetalView = (StripChartView) findViewById(R.id.fhr_graph);
		uAView = (StripChartView) findViewById(R.id.ua_graph);
		log.warn("Creating FetalStrip");
		getGarvoRiaOB().addToActivityStack(this);
		// Sets the controller to match the starting orientation; later rotations arrive through
		// onConfigurationChanged.
		checkOrientation(getResources().getConfiguration());
	}

	@Override
	protected void onResume() {
		super.onResume();

		Patient patient = getGarvoRiaOB().getActivePatient();

		// Without an active patient the screen closes, and no polling is scheduled.
		if (patient == null) {
			finish();
		} else {
			// The launching intent's action string is passed to the title bar together with
			// GoBackOneListener.
			String back = getIntent().getAction();

			ASTTitle.setAttributes(this, patient.getDisplayName(), patient.getBedPath(), back,
					GoBackOneListener.instance);

			// Both charts get the same start time and the same data set.
			fetalView.setStartTime(patient.getOBFetalStripMinRecordTime());
			uAView.setStartTime(patient.getOBFetalStripMinRecordTime());

			getData();
			// touching the strip pauses the scrolling
			findViewById(R.id.stripView).setOnTouchListener(new TouchToPauseListener());
		}

	}

	/**
	 * Shows/hides the strip controller depending on orientation
	 */
	private void checkOrientation(Configuration config) {
		int visibility = View.VISIBLE;
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// For example, landscape hides the strip controller completely, and portrait or any
			// other orientation shows it.
			visibility = View.GONE;
		}
		findViewById(R.id.stripController).setVisibility(visibility);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// releaseHandler sends STOP and then clears the field, so the next getHandler call in
		// getData creates a new FetalStripHandler.
		releaseHandler(FetalStripHandler.STOP);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the polling task once the screen is no longer visible. A cancelled timer takes no
		// new task, so the next resume schedules on a fresh one.
		timer.cancel();
		timer = new Timer();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		checkOrientation(newConfig);
	}

	public void useRealTime(View v) {
		// The order matters: pause turns real-time off, so real-time must be switched on last.
		pause(v);
		goToEnd(v);
		setRealTime(true);
	}

	public void goToEnd(View v) {
		// Each jump pauses first, and that also turns real-time mode off.
		pause(v);
		fetalView.getScrollParent().scrollToEnd();
	}

	public void goToBeginning(View v) {
		pause(v);
		fetalView.getScrollParent().scrollToBeginning();
	}

	public void rewind(View v) {
		// Rewind and forward leave the real-time flag as it is.
		ScrollService.rewind(fetalView.getScrollParent());
	}

	public void forward(View v) {
		ScrollService.forward(fetalView.getScrollParent());
	}

	public void pause(View v) {
		ScrollService.pause(fetalView.getScrollParent());
		setRealTime(false);
	}

	private void setRealTime(boolean useRealTime) {
		// Only the fetal chart's scroll parent is controlled. The cast requires that parent to be
		// a RealTimeScrollView.
		RealTimeScrollView tsv = (RealTimeScrollView) fetalView.getScrollParent();
		tsv.setUseRealTime(useRealTime);
	}

	/**
	 * Shows the stored strip data and schedules the handler's data service to run every 3 seconds.
	 */
	private void getData() {
		TreeSet<WaveDataObject> data = getGarvoRiaOB().getFetalStripData();
		setData(data);
		// A delay of 0 runs the first poll at once and then every 3000 ms. getHandler creates the
		// handler if needed, and the cast relies on createHandler returning a FetalStripHandler.
		timer.schedule(((FetalStripHandler) getHandler()).getDataService(), 0, 3000L);
	}

	public void setData(TreeSet<WaveDataObject> data) {
		// A null set leaves both charts showing their previous data.
		if (data != null) {
			fetalView.setWaveData(data);
			uAView.setWaveData(data);
		}
	}

	@Override
	protected ASTHandler createHandler() {
		return new FetalStripHandler(this);
	}

	private class TouchToPauseListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			pause(v);
			// Returning false leaves the touch unconsumed, so the strip can still be dragged after
			// it pauses.
			return false;
		}
	}

	protected StripChartView getFetalView() {
		return fetalView;
	}

	protected StripChartView getuAView() {
		return uAView;
	}
}
