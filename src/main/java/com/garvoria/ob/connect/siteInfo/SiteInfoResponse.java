package com.garvoria.ob.connect.siteInfo;

import com.garvoria.ob.connect.AOBResponse;
import com.garvoria.ob.model.SiteInfo;

public class SiteInfoResponse extends AOBResponse<SiteInfo> {

}
