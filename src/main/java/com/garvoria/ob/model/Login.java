/*
 * Serializable holder for a site user name and password with plain accessors. Unlike
 * Site.setSiteUserName, its setter stores the name unchanged, without collapsing doubled
 * backslashes.
 */
package com.garvoria.ob.model;

import java.io.Serializable;

public class Login implements Serializable {
    private static final long serialVersionUID = 1L;
    private String siteUserName;
    private String sitePassword;

    public Login() {
    }

    public Login(String siteUserName, String sitePassword) {
        this.siteUserName = siteUserName;
        this.sitePassword = sitePassword;
    }

    public String getSiteUserName() {
        return siteUserName;
    }

    public void setSiteUserName(String userName) {
        this.siteUserName = userName;
    }

    public String getSitePassword() {
        return sitePassword;
    }

    public void setSitePassword(String password) {
        this.sitePassword = password;
    }
}
