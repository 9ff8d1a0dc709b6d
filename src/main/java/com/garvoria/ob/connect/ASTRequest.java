/*
 * Base for every request. It extends ASTSite with the application, a base path and a path
 * extension that getPath joins, an optional raw body and content type that ASTHttpsURLConnection
 * sends when posting, and a local flag. Subclasses supply the parameter set and a demo file name,
 * and each constructor takes host, credentials and path from a different source.
 */
package com.garvoria.ob.connect;

import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.model.ASTSite;
import com.garvoria.ob.model.HttpRequestMethod;
import com.garvoria.ob.model.Parameter;
import com.garvoria.ob.model.Protocols;
import com.garvoria.ob.model.Site;

import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public abstract class ASTRequest extends ASTSite {

    private static final long serialVersionUID = 201008101558L;
    public static final String UNDERSCORE = "_";
    public static final String SPACE = " ";

    protected static final String ELEMENT_TYPE_LIST = "ElementTypeList";

    private boolean isLocal;

    protected GarvoRiaOB application;

    protected String basePath = "";

    protected String pathExtension = "";

    private String requestContent;

    private String contentType;

    protected ASTRequest() {
    }

    protected ASTRequest(GarvoRiaOB application) {
        this.setApplication(application);
    }

    protected ASTRequest(GarvoRiaOB application, ServiceCommand command) {
        this(application);
        if (command != null) {
            pathExtension = command.getCommand();
        }
    }

    /**
     * The Site is handed to ASTSite, its path becomes the base path and its credentials are set.
     * command must be non-null here, unlike the two-argument form, which skips a null command.
     */
    public ASTRequest(GarvoRiaOB application, Site httpSite, ServiceCommand command) {
        super(httpSite);
        this.setApplication(application);
        this.setBasePath(httpSite.getPath());
        this.pathExtension = command.getCommand();
        this.setSiteUserName(httpSite.getSiteUserName());
        this.setSitePassword(httpSite.getSitePassword());
    }

    /**
     * url must be non-null. Any value starting with "http", https included, becomes a plain-HTTP
     * GET target, and everything else only sets the local flag.
     */
    protected ASTRequest(GarvoRiaOB application, String url) {
        this.setApplication(application);
        if (url.startsWith("http")) {
            this.setProtocol(Protocols.HTTP);
            this.setHttpRequestMethod(HttpRequestMethod.GET);
            this.setSiteUrl(url);
        } else {
            this.setLocal(true);
        }
    }
   
    /**
     * Builds the path only when the inherited path is blank or equals the base path: with base
     * "/svc" and extension "/logon" it returns "/svc/logon". Any other inherited path is returned
     * unchanged, and with a null base the extension is appended to the inherited path.
     */
    @Override
    public String getPath() {
       String path = super.getPath();
       String base = getBasePath();       
       if (!StringUtils.isNotBlank(path) || StringUtils.equals(path, base)) {
         if (base == null) {
           path = path + this.getPathExtension();            
         } else {
           path = base + this.getPathExtension();
         }
       }
       return path;
    }
    
    @Override
    public abstract Set<Parameter>  getParameters();
    
    public abstract String getDemoFile();   

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    protected String getPathExtension() {
        return pathExtension;
    }

    public void setPathExtension(String pathExtension) {
        this.pathExtension = pathExtension;
    }

    /**
     * Lower-cases with Locale.ROOT so the result doesn't depend on the device language, then swaps
     * each space for an underscore: "Wave Data" becomes "wave_data".
     */
    protected static String convertToResString(String str) {
        return str.toLowerCase(Locale.ROOT).replaceAll(SPACE, UNDERSCORE);
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public GarvoRiaOB getGarvoRiaOB() {
        return application;
    }

    public void setApplication(GarvoRiaOB application) {
        this.application = application;
    }

    public String getRequestContent() {
        return requestContent;
    }

    public void setRequestContent(String requestContent) {
        this.requestContent = requestContent;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
