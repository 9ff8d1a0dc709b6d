/*
 * Response type whose parsed payload is a SiteListResponseObject.
 */
package com.garvoria.ob.connect.sitelist;

import com.garvoria.ob.connect.AOBResponse;

public class SiteListResponse extends AOBResponse<SiteListResponseObject> {

}
