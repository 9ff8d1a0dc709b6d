/*
 * Holds support contact details read once from string resources when constructed: a phone number,
 * an email address and a UK phone number.
 */
package com.garvoria.ob.model.about;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.PhoneNumberUtils;

import com.garvoria.ob.R;

/**
 * This class holds information about GarvoRia technical support.
 * 
 */
public class TechnicalSupport
{

	private Resources	resources;

	private String		phone;

	private String		email;

	private String		ukPhone;

	public TechnicalSupport(final Context context)
	{
		this.resources = context.getResources();

		this.phone = resources.getString(R.string.phone);
		this.email = resources.getString(R.string.supportemail);
		this.ukPhone = resources.getString(R.string.uk_phone);
	}

	public String getPhone()
	{
		// Formatting happens on every call, while getUkPhone returns its number exactly as stored
		// in the resource.
		return PhoneNumberUtils.formatNumber(phone);
	}

	public String getEmail()
	{
		return email;
	}

	public String getUkPhone()
	{
		return ukPhone;
	}

}
