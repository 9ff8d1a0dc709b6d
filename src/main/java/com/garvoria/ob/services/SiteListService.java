/*
 * Returns the site list cached in the application model and, only when none is cached yet, sends a
 * site-list request whose reply goes to the given handler with code 0.
 */
package com.garvoria.ob.services;

import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.connect.sitelist.SiteListRequest;
import com.garvoria.ob.connect.sitelist.SiteListResponse;
import com.garvoria.ob.connect.tasks.AOBJSONConnectionTaskUtil;
import com.garvoria.ob.event.ASTHandler;
import com.garvoria.ob.model.Site;

import java.util.TreeSet;

public class SiteListService {

    public static TreeSet<Site> updateSiteList(GarvoRiaOB app, String regCode, ASTHandler handler) {
        TreeSet<Site> siteList = app.getSiteList();

        if (siteList == null) {
            SiteListRequest request = new SiteListRequest(app, regCode);
            SiteListResponse response = new SiteListResponse();
            AOBJSONConnectionTaskUtil.retrieveJSON(request, response, app, handler, 0);
        }
        // This is null whenever a request was just sent, so callers then get the sites through the
        // handler instead.
        return siteList;
    }
}
