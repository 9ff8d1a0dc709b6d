/*
 * Extends the common response body with a single registration code field, filled and read through
 * its bean getter and setter.
 */
package com.garvoria.ob.connect.registration;

import com.garvoria.ob.model.json.ResponseObject;

/**
 * Body of a REGISTER response: the code the service issued to this device.
 */
public class RegistrationResponseObject extends ResponseObject {
	private String registrationCode;

	public String getRegistrationCode() {
		return registrationCode;
	}

	public void setRegistrationCode(String registrationCode) {
		this.registrationCode = registrationCode;
	}
}
