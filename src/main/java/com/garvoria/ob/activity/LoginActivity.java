/*
 * Signs the user in to the active site and, on success, chains three server calls before opening
 * the patient list. A click or the keyboard's Done action reads the credentials from the form and
 * sends a logon request. LoginHandler then receives each reply by its message code: LOGIN stores
 * the session token and asks for site info, SITE_INFO stores the site details and asks for the
 * patient list, and PATIENT_LIST saves the patients and moves on. Any failure along the way ends
 * in loginFailed. In test and dev modes, stored credentials are submitted automatically when the
 * screen resumes.
 */
package com.garvoria.ob.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.garvoria.ob.R;
import com.garvoria.ob.connect.ASTConnectionException;
import com.garvoria.ob.connect.ASTResponse;
import com.garvoria.ob.connect.Patient;
import com.garvoria.ob.connect.logon.LogonRequest;
import com.garvoria.ob.connect.logon.LogonResponse;
import com.garvoria.ob.connect.logon.LogonResponseObject;
import com.garvoria.ob.connect.patientList.PatientListResponse;
import com.garvoria.ob.connect.siteInfo.SiteInfoRequest;
import com.garvoria.ob.connect.siteInfo.SiteInfoResponse;
import com.garvoria.ob.connect.tasks.AOBJSONConnectionTaskUtil;
import com.garvoria.ob.connect.tasks.JSONConnectionTaskUtil;
import com.garvoria.ob.event.ASTHandler;
import com.garvoria.ob.model.Login;
import com.garvoria.ob.model.Site;
import com.garvoria.ob.model.json.ResponseHeader;
import com.garvoria.ob.services.PatientListService;
import com.garvoria.ob.test.DevHelper;
import com.garvoria.ob.test.SiteState;
import com.garvoria.ob.test.TestHelper;
import com.garvoria.ob.util.RegistrationException;
import com.garvoria.ob.util.SettingsManager;
import com.garvoria.ob.view.ASTTitle;
import com.garvoria.ob.view.ModelToViewMapper;
import com.garvoria.ob.view.listener.GoHomeListener;
import com.garvoria.ob.view.widget.BeanEditorTableLayout;

import java.util.HashMap;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;

public class LoginActivity extends AOBActivity {
	/**
	 * Each code is used both as the Message.what of a reply and as the id that getProgressText
	 * maps to a progress string.
	 */
	private static final int LOGIN = 0;
	private static final int SITE_INFO = 1;
	private static final int PATIENT_LIST = 2;
	private static final int LOGON_FAILED = 3;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Android requires requestWindowFeature before setContentView, and the custom title layout
		// can only be set after the content exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.login);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ast_title);
		
		View loginButton = findViewById(R.id.loginButton);
		loginButton.setOnClickListener(new LogonListener());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Without an active site there is nothing to log in to, so the screen closes before any
		// view is touched.
		Site thisSite = getGarvoRiaOB().getActiveSite();
		if (thisSite == null) {
			finish();
		} else {
			ASTTitle.setAttributes(this, thisSite.getName(), null, getResources().getString(R.string.home), new GoHomeListener(this));
			BeanEditorTableLayout loginTable = (BeanEditorTableLayout)findViewById(R.id.loginTable);
			loginTable.setOnEditorActionListener(new NextOrGoListener());
			
			// If credentials were saved earlier for this site, they are copied into the form
			// fields so the user need not retype them.
			HashMap<Site,Login> loginMap = getGarvoRiaOB().getLoginMap();
			if (loginMap != null && loginMap.get(thisSite) != null) {
				Login login = loginMap.get(thisSite);
				ModelToViewMapper.mapObjectToLayout(loginTable, login);
			}
			// In test mode a missing credential set means the site cannot be tested, so the screen
			// backs out rather than waiting for input.
			if (getGarvoRiaOB().testMode()) {
				Login login = TestHelper.getLogin(thisSite.getSiteName());
				if (login != null) {
					doLogin(login);
				} else {
					// Skip testing because we don't have credentials
					onBackPressed();
				}
			} else if (getGarvoRiaOB().devMode()){
				// In dev mode missing credentials are not an error; the form simply stays up for
				// manual entry.
				Login login = DevHelper.getLogin(thisSite.getSiteName());
				if (login != null) {
					doLogin(login);
				}
			}
			
			// The agreement dialog is shown only when the string resource is non-blank, and it
			// cannot be cancelled, so one of its two buttons must be pressed.
			String msg = getResources().getString(R.string.itAgreement);
			if (StringUtils.isNotBlank(msg)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(msg)
				       .setCancelable(false)
				       .setPositiveButton("No", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				                 onBackPressed();
				           }
				       })
				       .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				                dialog.cancel();
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// When a hardware keyboard is exposed, the login button is made visible again and gets a
		// fresh listener.
		if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
			View	loginButton = findViewById(R.id.loginButton);
			loginButton.setVisibility(View.VISIBLE);
			loginButton.setOnClickListener(new LogonListener());
		} 
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		// Asks the task utility to stop the logon, site-info and patient-list retrievals this
		// screen may have started, so the chain does not run on while paused.
		JSONConnectionTaskUtil.stop(LogonResponse.class);
		JSONConnectionTaskUtil.stop(SiteInfoResponse.class);
		JSONConnectionTaskUtil.stop(PatientListResponse.class);
	}

	/**
	 * The table layout holds the bean it edits, and this returns that bean cast to Login with
	 * whatever the user typed.
	 */
	Login getLoginInfo() {
		BeanEditorTableLayout betl = (BeanEditorTableLayout)findViewById(R.id.loginTable);
		return (Login) betl.getBean();
	}

	@Override
	protected ASTHandler createHandler() {
		return new LoginHandler();
	}

	private class NextOrGoListener implements TextView.OnEditorActionListener {
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean handled = false;
			// Only the Done action submits; any other IME action returns false so the default
			// handling, such as moving to the next field, still runs.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				hideFailure(R.id.progressText);
				showProgressBar(R.id.progressSpinner);

				Login login = getLoginInfo();
				doLogin(login);
				handled = true;
			}
			return handled;
		}

	}

	private class LogonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			hideFailure(R.id.progressText);
			showProgressBar(R.id.progressSpinner);
			
			Login login = getLoginInfo();
			doLogin(login);
		}
	}

	/**
	 * Hides the soft keyboard, saves the credentials for the active site, then sends the logon
	 * request with the LOGIN code so its reply comes back to LoginHandler.
	 */
	public void doLogin(Login login) {
		InputMethodManager inputManager = (InputMethodManager)
		getSystemService(Context.INPUT_METHOD_SERVICE); 
		inputManager.hideSoftInputFromWindow(findViewById(R.id.loginTable).getWindowToken(),
		                                   InputMethodManager.HIDE_NOT_ALWAYS);
		
		Site activeSite = getGarvoRiaOB().getActiveSite();
		getGarvoRiaOB().saveLogin(activeSite, login);
		
		try {
			LogonRequest request = new LogonRequest(
					getGarvoRiaOB(),
					SettingsManager.getRegistrationCode(getGarvoRiaOB()), 
					activeSite,
					login.getSiteUserName(), 
					login.getSitePassword());
			
			LogonResponse response = new LogonResponse();
			AOBJSONConnectionTaskUtil.retrieveJSON(request, response, getGarvoRiaOB(), getHandler(), LOGIN);
		} catch (RegistrationException e) {
			deregister();
		}
		// In dev mode the site is marked to keep the password and the login is saved a second
		// time, so the save happens after the flag is set.
		if (getGarvoRiaOB().devMode()){
			activeSite.setSavePassword(true);
			getGarvoRiaOB().saveLogin(activeSite, login);
		}
	}
	
	/**
	 * A non-null exception shows its message as the failure text; a null one calls showProgressBar
	 * with the LOGON_FAILED code and View.INVISIBLE.
	 */
	protected void loginFailed(ASTConnectionException e) {
		if (e != null) {
			showFailure(e.getMessage());
		} else {
			showProgressBar(LOGON_FAILED, View.INVISIBLE);
		}
		// In test mode the outcome is recorded on the site, with a null failure message when no
		// exception was given, and the screen backs out.
		if (getGarvoRiaOB().testMode()) {
			getGarvoRiaOB().getActiveSite().setTestState(SiteState.LOGIN_FAILED);
			getGarvoRiaOB().getActiveSite().setFailureMessage(e != null ? e.getMessage() : null);
			onBackPressed();
		}
	}

	@Override
	protected String getProgressText(int id) {
		// An id outside the four codes leaves msg at -1, and that value is still passed to the
		// superclass.
		int msg = -1;
		switch(id) {
		case LOGIN: msg = R.string.logon;
			break;
		case SITE_INFO: msg = R.string.site_retrieval;
			break;
		case PATIENT_LIST: msg = R.string.patient_retrieval;
			break;
		case LOGON_FAILED: msg = R.string.logon_failed;
			break;
		}
		return super.getProgressText(msg);
	}

	private class LoginHandler extends ASTHandler {
		@Override
		public void handleThisMessage(Message msg) {
			// A missing response or a connection failure ends the chain here, whatever step it
			// came from.
			Site activeSite = getGarvoRiaOB().getActiveSite();
			ASTResponse response = (ASTResponse)msg.obj;
			if (response == null) {
				loginFailed(null);
			} else if (response.connectionFailed()){
				loginFailed(response.getError());
			} else {
				switch (msg.what) {
				case LOGIN:
					// you have to be logged in for the rest to succeed
					LogonResponse lResponse = (LogonResponse) response;
					LogonResponseObject respObj = lResponse.getResponseObject();
					String reason = "";
					boolean success = false;
					// A null response object takes its reason from the header message; if there is
					// no header the reason stays empty.
					if (respObj == null) {
						ResponseHeader header = lResponse.getResponseHeader();
						if (header != null) {
							reason = header.getMessage();
						}
					} else if (respObj.getLogonStatus() == 2) {
						getGarvoRiaOB().setSessionToken(lResponse.getResponseObject().getToken());
						if (activeSite != null) {
							SiteInfoRequest siRequest = new SiteInfoRequest(
									getGarvoRiaOB(),
									activeSite);
							SiteInfoResponse siResponse = new SiteInfoResponse();
							AOBJSONConnectionTaskUtil.retrieveJSON(siRequest, siResponse, getGarvoRiaOB(), this, SITE_INFO);
						}
						success = true;
					} else if (respObj.getLogonStatus() == 1){
						reason = getResources().getString(R.string.passwd_fail);
					} else {
						reason = respObj.getMessage();
					}
					if (!success) {
						loginFailed(new ASTConnectionException(getResources().getString(R.string.logon_failed, reason)));
					}
					break;
				case SITE_INFO:
					SiteInfoResponse sResponse = (SiteInfoResponse) response;
					// Without a response object the chain stops with a logon failure that gives the
					// header's message, if any.
					if (sResponse.getResponseObject() != null) {
						getGarvoRiaOB().setActiveSiteInfo(sResponse.getResponseObject());
						// The last-sync time from the header's site status becomes the last known
						// server time. This assumes the header and site status are present
						// whenever a response object is.
						getGarvoRiaOB().setLastKnownServerTime(sResponse.getResponseHeader().getSiteStatus().getLastSynch(), true);
						
						// The patient list request is sent with this same handler and the
						// PATIENT_LIST code, which closes the chain.
						PatientListService.updatePatientList(getGarvoRiaOB(), activeSite, this, PATIENT_LIST);
					} else {
						ResponseHeader header = sResponse.getResponseHeader();
						loginFailed(new ASTConnectionException(getResources().getString(R.string.logon_failed,
								header != null && header.getMessage() != null ? header.getMessage() : "")));
					}
					break;
				case PATIENT_LIST:
					PatientListResponse pResponse = (PatientListResponse) response;
					TreeSet<Patient> data = pResponse.getResponseObject();
					// The list is saved even when it is null, replacing whatever was cached for
					// the site.
					getGarvoRiaOB().savePatientList(activeSite, data);

					// The test outcome is chosen by size: a null list means FAILED, one or more
					// patients means PASSED, and an empty set means NO_PATIENTS.
					if (getGarvoRiaOB().testMode()) {
						if (data == null) {
							activeSite.setTestState(SiteState.FAILED);
						} else if (data.size() > 0) {
							activeSite.setTestState(SiteState.PASSED);
						} else {
							activeSite.setTestState(SiteState.NO_PATIENTS);
						}

						onBackPressed();
					} else {
						// Finishing after starting the patient list removes the login screen from
						// the back stack.
						Intent intent = new Intent();
						intent.setClass(LoginActivity.this, PatientListActivity.class);
						startActivity(intent);

						finish();
					}
					break;
				// An unknown message code is treated as a failure with no message.
				default: loginFailed(null);
					break;
				}
			}			
		}
	}
}
