package com.garvoria.ob.model.about;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.garvoria.ob.R;

/**
 * This class holds information about GarvoRia, including its version and creator.
 * 
 */
public class ApplicationInfo
{

	private String		appName;

	private String		appVersion;

	private String		createdBy;

	private String		copyright;
	
	private Resources	resources;

	public ApplicationInfo(final Context c)
	{
		
		this.resources = c.getResources();
		
	    this.appName = resources.getString(R.string.appName);
	    	    	    
	    // Looks up this app's own package. If the lookup fails, the stack trace is printed and
	    // appVersion stays null, while the other fields are still filled.
	    try
	    {
	      appVersion = c.getPackageManager().getPackageInfo(
	                                                    c.getPackageName(), 0
	                                                ).versionName;
	    }
	    catch (final PackageManager.NameNotFoundException e)
	    {		    	
	      e.printStackTrace();
	    }
	    
	    this.createdBy = resources.getString(R.string.createdBy);
	    
	    this.copyright = resources.getString(R.string.copyright);
	}

	public String getAppName()
	{
		return appName;
	}

	public String getAppVersion()
	{
		return appVersion;
	}

	public String getCreatedBy()
	{
		return createdBy;
	}

	public String getCopyright()
	{
		return copyright;
	}	
}
