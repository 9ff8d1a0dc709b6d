/*
 * Carries a registrant's name, email, phone and hospital as bean properties. An instance starts
 * either empty or loaded from the application's settings through SettingsManager, and first and
 * last names are joined for display.
 */
package com.garvoria.ob.model;

import android.content.Context;

import com.garvoria.ob.GarvoRiaApplication;
import com.garvoria.ob.util.SettingsManager;

/**
 * The contact details a device is registered with. Each field is a bean property, so
 * SettingsManager stores it under the field's name.
 */
public class ContactInfo {
	private String first;
	private String last;
	private String email;
	private String phone;
	private String hospital;

	public ContactInfo() {
	}

	/**
	 * Filled from the details saved in the application's settings.
	 */
	public ContactInfo(Context context) {
		// The cast requires the context's application to be a GarvoRiaApplication; any other class
		// throws ClassCastException before any field is filled.
		SettingsManager.retrieve(((GarvoRiaApplication) context.getApplicationContext()).getSettings(), this);
	}

	/**
	 * First and last name joined by a space.
	 */
	public String getName() {
		// A null part prints as the word null, so first "Ann" with no last name gives "Ann null".
		return first + " " + last;
	}

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getLast() {
		return last;
	}

	public void setLast(String last) {
		this.last = last;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
}
