/*
 * Base screen that reaches the application object as GarvoRiaOB and can undo this device's
 * registration. deregister deletes the three stored registration values, clears the remaining
 * settings and the cached site list, then opens Startup and closes the current screen.
 */
package com.garvoria.ob.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.model.ASTSettings;
import com.garvoria.ob.model.ContactInfo;
import com.garvoria.ob.util.SettingsManager;

public class AOBActivity extends GarvoRiaActivity {

	public GarvoRiaOB getGarvoRiaOB() {
		// The cast assumes the application class is GarvoRiaOB; any other application class throws
		// ClassCastException here.
		return (GarvoRiaOB) getApplication();
	}

	public void deregister() {
		// remove registration code if it exists
		SharedPreferences settings = getGarvoRiaOB().getSettings();
		SharedPreferences.Editor editor = settings.edit();

		editor.remove(ASTSettings.REGISTRATION_CODE);
		editor.remove(ASTSettings.REGISTRATION_STATUS);
		editor.remove(ASTSettings.REGISTRATION_TIME);
		// commit writes the removals synchronously, so they are stored before the same settings
		// are passed to SettingsManager.clear.
		editor.commit();

		SettingsManager.clear(settings, new ContactInfo(this));
		getGarvoRiaOB().clearSiteList();

		// goto start page
		Intent intent = new Intent();
		intent.setClass(this, Startup.class);
		startActivity(intent);
		// finish drops the deregistered screen, which leaves Startup on top.
		finish();
	}
}
