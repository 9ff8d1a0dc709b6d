/*
 * Builds requests aimed at the registration host. The application constructor takes host and base
 * path from the application's security context, forces HTTPS and sets the fixed global
 * credentials. The URL and command constructors start from those defaults, while the Site
 * constructor bypasses them entirely.
 */
package com.garvoria.ob.connect;

import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.model.HttpRequestMethod;
import com.garvoria.ob.model.Protocols;
import com.garvoria.ob.model.Site;

public abstract class AOBRequest extends ASTRequest {

    private static final long serialVersionUID = 201008101558L;
    private static final String GLOBAL_USERNAME = "GLOBAL_USERNAME_PLACEHOLDER";
    private static final String GLOBAL_PASSWORD = "GLOBAL_PASSWORD_PLACEHOLDER";

    /**
     * Leaves every field at its ASTRequest default, with no host, path or credentials.
     */
    protected AOBRequest() {
    }

    protected AOBRequest(GarvoRiaOB app) {
        this.setApplication(app);
        this.setHost(app.getSecurityContext().getRegistrationHost());
        this.setBasePath(app.getSecurityContext().getBasePath());
        this.setProtocol(Protocols.HTTPS);
        this.setSiteUserName(GLOBAL_USERNAME);
        this.setSitePassword(GLOBAL_PASSWORD);
    }

    protected AOBRequest(GarvoRiaOB application, String url) {
        this(application);
        // Any URL beginning with "http", https ones included, is switched to plain HTTP GET on
        // that URL; anything else is only flagged local and keeps the registration host.
        if (url.startsWith("http")) {
            this.setProtocol(Protocols.HTTP);
            this.setHttpRequestMethod(HttpRequestMethod.GET);
            this.setSiteUrl(url);
        } else {
            this.setLocal(true);
        }
    }

    protected AOBRequest(GarvoRiaOB application, ServiceCommand command) {
        this(application);
        if (command != null) {
            pathExtension = command.getCommand();
        }
    }

    public AOBRequest(GarvoRiaOB application, Site httpSite, ServiceCommand command) {
        super(application, httpSite, command);
    }
}
