/*
 * Loads the device's registration state when constructed: the code through SettingsManager, and
 * the status and time from the application's shared preferences. The setters change only this
 * object's fields and write nothing back to the preferences.
 */
package com.garvoria.ob.model.about;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.model.ASTSettings;
import com.garvoria.ob.util.CommonStrings;
import com.garvoria.ob.util.RegistrationException;
import com.garvoria.ob.util.SettingsManager;

public class Registration implements CommonStrings
{

	private String		registrationStatus;
	private String		registrationCode;
	private String		registrationTime;

	public Registration(final Context context) throws RegistrationException
	{
	    // The application context must be an GarvoRiaOB, otherwise the cast throws
	    // ClassCastException.
	    GarvoRiaOB app = (GarvoRiaOB)context.getApplicationContext();
	    
	    // Preferences are read once, so later changes to them are not reflected in this object.
	    final SharedPreferences settings = app.getSettings();
	    registrationCode = SettingsManager.getRegistrationCode(app);
	    
	    // A device with no stored status is reported as ASTSettings.UNREGISTERED, and a missing
	    // time comes back as an empty string rather than null.
	    registrationStatus = settings.getString(ASTSettings.REGISTRATION_STATUS, ASTSettings.UNREGISTERED);
		
		registrationTime = settings.getString(ASTSettings.REGISTRATION_TIME, "");	    	
	}


	public String getRegistrationStatus()
	{
		return registrationStatus;
	}

	public void setRegistrationStatus(final String registrationStatus)
	{
		this.registrationStatus = registrationStatus;
	}

	public String getRegistrationTime()
	{
		return registrationTime;
	}

	public void setRegistrationTime(final String registrationTime)
	{
		this.registrationTime = registrationTime;
	}

	public String getRegistrationCode()
	{
		return registrationCode;
	}

	public void setRegistrationCode(final String registrationCode)
	{
		this.registrationCode = registrationCode;
	}

}
