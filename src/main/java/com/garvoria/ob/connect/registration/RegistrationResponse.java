/*
 * Response type carrying a RegistrationResponseObject as its parsed payload.
 */
package com.garvoria.ob.connect.registration;

import com.garvoria.ob.connect.AOBResponse;

public class RegistrationResponse extends AOBResponse<RegistrationResponseObject> {

}
