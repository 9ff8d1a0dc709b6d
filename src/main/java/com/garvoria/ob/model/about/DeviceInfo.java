/*
 * Gathers device details once at construction: an identifier from the telephony device ID, or the
 * Wi-Fi MAC address, the line-1 phone number, and the OS release, manufacturer and model from
 * Build. instance() keeps one shared object created on first call, though the public constructor
 * can still make others.
 */
package com.garvoria.ob.model.about;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;

import com.garvoria.ob.GarvoRiaApplication;
import com.garvoria.ob.connect.ASTRequestParams;
import com.garvoria.ob.model.ContactInfo;
import com.garvoria.ob.util.SettingsManager;

public class DeviceInfo
{

	private String				uniqueIdentifier;
	private TelephonyManager	mgr;
	private String				model;
	private String				phone;
	/**
	 * Field initializers run before the constructor body, so this call receives an object whose
	 * other fields are still null.
	 */
	private String				systemName		= ASTRequestParams.CLIENT_PLATFORM_OS.getValue(this);
	private String				systemVersion;
	private String				manufacturer;
	private String				deviceId;

	private static DeviceInfo	instance		= null;

	private Application			context;

	private DeviceInfo()
	{
	}

	public DeviceInfo(final GarvoRiaApplication context)
	{
		this.context = context;

		final ContactInfo contact = new ContactInfo();
		SettingsManager.retrieve(context.getSettings(), contact);

		mgr = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
		final WifiManager wmgr = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);

		// Falls back to the Wi-Fi MAC address when there is no telephony manager or it reports no
		// device ID. Both identifier fields get the same value.
		if (mgr != null && mgr.getDeviceId() != null)
		{
			setUniqueIdentifier(mgr.getDeviceId());
			setDeviceId(mgr.getDeviceId());
		}
		else
		{
			setUniqueIdentifier(wmgr.getConnectionInfo().getMacAddress());
			setDeviceId(wmgr.getConnectionInfo().getMacAddress());
		}

		setPhone(mgr != null ? mgr.getLine1Number() : null);

		systemVersion = Build.VERSION.RELEASE;
		manufacturer = Build.MANUFACTURER;
		model = Build.MODEL;
	}
	
	/**
	 * The context is used only on the first call; later calls return the existing object whatever
	 * they pass.
	 */
	public static DeviceInfo instance(final GarvoRiaApplication context){
		if (instance == null) {
			instance = new DeviceInfo(context);
		}
		return instance;
	}

	private void setUniqueIdentifier(final String uniqueIdentifier)
	{
		this.uniqueIdentifier = uniqueIdentifier;
	}

	private void setPhone(final String phone)
	{
		this.phone = phone;
	}

	@Deprecated
	public String getUniqueIdentifier()
	{
		return uniqueIdentifier;
	}

	public String getPhone()
	{
		// Returns an empty string rather than null when no number was read.
		return phone != null ? PhoneNumberUtils.formatNumber(phone) : "";
	}

	public String getModel()
	{
		return model;
	}

	public String getDeviceModel()
	{
		// Only when Build gave no model and the screen is in the large size class is a fixed
		// string substituted. It is stored in model, so getModel returns it afterwards too.
		if (model == null && (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			model = "ipad";
		}

		return model;
	}

	public String getSystemName()
	{
		return systemName;
	}

	public String getSystemVersion()
	{
		return systemVersion;
	}

	public String getManufacturer()
	{
		return manufacturer;
	}

	public String getDeviceId()
	{
		return deviceId;
	}

	public void setDeviceId(final String deviceId)
	{
		this.deviceId = deviceId;
	}

}
