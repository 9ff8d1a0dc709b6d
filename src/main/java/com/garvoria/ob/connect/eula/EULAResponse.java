package com.garvoria.ob.connect.eula;

import com.garvoria.ob.connect.AOBResponse;

/**
 * Response from server containing
 * the eula legal text
 */
public class EULAResponse extends AOBResponse<String> {
}
