/*
 * Common base for the app's screens. It logs lifecycle steps, reports user activity to the
 * application, and keeps a message handler that is created lazily. It drives a shared overlay made
 * of progressView, progressSpinner, progressText and okButton for progress and failure messages.
 * Subclasses override createHandler. getHandler builds that handler on first use, and
 * releaseHandler sends it a last message and forgets it. On stop a screen finishes itself unless
 * its manifest meta-data lets it stay, and a screen can switch the back key off.
 */
package com.garvoria.ob.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.garvoria.ob.GarvoRiaApp;
import com.garvoria.ob.R;
import com.garvoria.ob.connect.ASTResponse;
import com.garvoria.ob.connect.GarvoRiaContext;
import com.garvoria.ob.event.ASTHandler;
import com.garvoria.ob.view.widget.CustomProgressBar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class GarvoRiaActivity extends GarvoRiaContext implements CustomProgressBar, AOBMetaData {

	/**
	 * Wired to the OK button of a failure message so that tapping it hides the overlay.
	 */
	private class HideProgressScreenListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			resetProgressScreen();
		}
	}

	protected final static int DEFAULT_ACTION = 0;

	protected static Logger log = null;
	protected ASTHandler handler;
	private boolean allowBackKey = true;

	public GarvoRiaActivity() {
		super();
		log = LoggerFactory.getLogger(getClass());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log.info("Creating " + getComponentName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resuming counts as activity, as does every user interaction (see onUserInteraction).
		getGarvoRiaApplication().updateLastAction();
		log.info("Resuming " + getComponentName());
	}

	/**
	 * With this default, handler stays null, so every getHandler call tries createHandler again
	 * and returns null.
	 */
	protected Handler createHandler() {
		return null;
	}

	public Handler getHandler() {
		if (handler == null) {
			// An override must return an ASTHandler, otherwise this cast throws
			// ClassCastException.
			handler = (ASTHandler) createHandler();
		}
		return handler;
	}

	protected void releaseHandler(int msgWhat) {
		if (handler != null) {
			// The message goes to the old handler before the field is cleared, and the next
			// getHandler call builds a new handler.
			handler.sendEmptyMessage(msgWhat);
			handler = null;
		}
	}

	protected void switchToPage(Class<? extends Activity> page) {
		Intent intent = new Intent();
		intent.setClass(this, page);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// When back is disabled, the press is ignored completely.
		if (allowBackKey) {
			super.onBackPressed();
		}
	}

	/**
	 * This screen cannot be backed out of
	 */
	public void disableBackKey() {
		allowBackKey = false;
	}

	public void enableBackKey() {
		allowBackKey = true;
	}

	/**
	 * Reloads the content of the screen; does nothing unless overridden.
	 */
	public void reloadView() {
	}

	@Override
	public void hideProgressBar() {
		findViewById(R.id.progressView).setVisibility(View.INVISIBLE);
	}

	public void hideFailure(int hideTxtId) {
		View v;
		if ((v = findViewById(hideTxtId)) != null) {
			v.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void showProgressBar(int txtViewId) {
		showProgressBar(txtViewId, View.VISIBLE);
	}

	public void showFailure(String error) {
		View v = findViewById(R.id.progressView);
		if (v != null) {
			// The spinner is hidden first so that only the error text and the OK button show on
			// the overlay.
			v.findViewById(R.id.progressSpinner).setVisibility(View.INVISIBLE);
			TextView text = (TextView) findViewById(R.id.progressText);
			text.setText(error);
			text.setVisibility(View.VISIBLE);
			View button = findViewById(R.id.okButton);
			if (button != null) {
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new HideProgressScreenListener());
			}
			v.setVisibility(View.VISIBLE);
		}
	}

	public void showProgressBar(int txtViewId, int viewState) {
		View v;
		// viewState applies only to the spinner; the overlay itself is always made visible.
		if ((v = findViewById(R.id.progressView)) != null) {
			View view = v.findViewById(R.id.progressSpinner);
			if (view != null) {
				view.setVisibility(viewState);
			}
			try {
				v.setVisibility(View.VISIBLE);
			} catch (RuntimeException e) {

			}
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// Every dialog id gets the same cancelable, indeterminate spinner dialog.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("processing...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		return dialog;

	}

	/**
	 * Called when either (a) this Activity is being covered by a new Activity or the HOME key was pressed; or (b) the
	 * device is shutting down.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// Screens that are not allowed to stay inactive close as soon as they stop being visible.
		if (!allowInactiveState()) {
			finish();
		}
	}

	/**
	 * Shows the error of the response, or a generic connection failure message if there is none.
	 */
	public void connectionFailed(ASTResponse r) {
		// A response that carries an error shows its message and logs it with the stack trace. A
		// null response, or one without an error, shows the generic connection_failed text.
		if (r != null && r.getError() != null) {
			showFailure(r.getError().getMessage());
			log.error(r.getError().getMessage(), r.getError());
		} else {
			showFailure(getResources().getString(R.string.connection_failed));
		}
	}

	protected void resetProgressScreen() {
		// The spinner's visibility is left unchanged; hiding progressView covers it anyway.
		findViewById(R.id.progressText).setVisibility(View.INVISIBLE);
		View button = findViewById(R.id.okButton);
		if (button != null) {
			button.setVisibility(View.INVISIBLE);
		}
		findViewById(R.id.progressView).setVisibility(View.INVISIBLE);

	}

	@Override
	public GarvoRiaApp getGarvoRiaApplication() {
		return (GarvoRiaApp) getApplication();
	}

	protected String getProgressText(int id) {
		// A missing resource id yields an empty string instead of an exception.
		String txt = "";
		try {
			txt = getResources().getString(id);
		} catch (Resources.NotFoundException e) {
		}
		return txt;
	}

	protected boolean allowInactiveState() {
		ActivityInfo ai;
		try {
			ai = getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			log.error(e.getMessage(), e);
			// If the lookup fails, the method returns false and onStop finishes the screen.
			return false;
		}

		// An activity with no meta-data returns true and is kept. An activity with meta-data but
		// no allowInactiveState key gets getBoolean's default of false, so it finishes on stop.
		return (ai.metaData != null) ? ai.metaData.getBoolean(ALLOW_INACTIVE_STATE) : true;
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		getGarvoRiaApplication().updateLastAction();
	}
}
