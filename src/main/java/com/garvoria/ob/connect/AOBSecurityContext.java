/*
 * Security context that adds a site name and a display name to SecurityContext's connection
 * settings. It can be built empty, from an explicit protocol, endpoint, base path and credentials,
 * or by copying a Site.
 */
package com.garvoria.ob.connect;

import com.garvoria.ob.model.Protocol;
import com.garvoria.ob.model.Site;

import java.io.Serializable;

public class AOBSecurityContext extends SecurityContext implements Serializable {

    private static final long serialVersionUID = 1L;

    private String siteName;

    private String name;

    public AOBSecurityContext() {
    }

    public AOBSecurityContext(Protocol protocol, String endPoint, String basePath, String userName,
            String passWord) {
        super(protocol, endPoint, basePath, userName, passWord);
    }

    /**
     * The site's host becomes the endpoint and its path the base path. The user name and password
     * are stored twice, as basic-auth tokens and as plain fields, so either form reads the same
     * values.
     */
    public AOBSecurityContext(Site site) {
        setBasePath(site.getPath());
        BasicAuthTokens bat = new BasicAuthTokens();
        bat.setUsername(site.getSiteUserName());
        bat.setPassword(site.getSitePassword());
        setBasicAuthTokens(bat);
        setEndPoint(site.getHost());
        this.setEnforceValidCertificate(site.getEnforceValidCertificate());
        this.setPassWord(site.getSitePassword());
        this.setProtocol(site.getProtocol());
        this.setUserName(site.getSiteUserName());
        this.setName(site.getName());
        this.setSiteName(site.getSiteName());
    }

    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}
