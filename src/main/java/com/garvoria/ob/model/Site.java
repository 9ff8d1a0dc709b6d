/*
 * Abstract, serializable description of a remote site: connection parts (protocol, host, port,
 * path), credentials, request parameters, and display and test metadata. setSiteUrl parses a full
 * URL into protocol, host, port and path. getURL rebuilds a request URL from those parts plus the
 * active parameters not flagged for POST. Subclasses supply addHeader, and ASTSite turns the site
 * into an HTTP request. Equality, hashing and ordering all go by the site name upper-cased in the
 * default locale. Several getters replace a null field with a default on first read.
 */
package com.garvoria.ob.model;

import com.garvoria.ob.test.SiteState;
import com.garvoria.ob.util.HttpStrings;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class Site implements Serializable, Comparable<Site>, HttpStrings {
    private static final long serialVersionUID = 1L;
    private static final Logger log = LoggerFactory.getLogger(Site.class);
    protected static final Set<Parameter> EMPTY_PARAMETER_SET = new HashSet<Parameter>();
    
    private String siteUserName;
    private String sitePassword;
    private Boolean savePassword = Boolean.FALSE;
    private String host;
    private Integer port;
    private String path;
    /**
     * Created lazily by getParameters or addParameter. It is a HashSet, so Parameter.equals and
     * hashCode decide what counts as a duplicate.
     */
    protected Set<Parameter> parameters;
    /**
     * Protocol and request method are left out of JSON; setSiteUrl derives the protocol from the
     * stored URL instead.
     */
    @JsonIgnore
    private Protocol protocol;
    @JsonIgnore
    private HttpRequestMethod httpRequestMethod;
    /**
     * Defaults to true here, but getEnforceValidCertificate reads a null value set later as false.
     */
    private Boolean enforceValidCertificate = Boolean.TRUE;
    private String siteName;
    private String realm;
    private Integer siteID;
    private Integer sequence;
    private String apiVersion;
    private String siteUrl;
    private SiteState testState = SiteState.UNTESTED;
    private String failureMessage;

    public Site() {
    }

    /**
     * Parameters and failureMessage are not copied. setSiteUrl runs after host, port and path are
     * copied, and when its URL parses it overwrites them with values taken from it. setProtocol
     * comes last, so the source's protocol wins.
     */
    public Site(Site fromSite) {
        this.setPort(fromSite.getPort());
        this.setHost(fromSite.getHost());
        this.setPath(fromSite.getPath());
        this.setSiteUserName(fromSite.getSiteUserName());
        this.setSitePassword(fromSite.getSitePassword());
        this.setEnforceValidCertificate(fromSite.getEnforceValidCertificate());
        this.setSiteID(fromSite.getSiteID());
        this.setSiteName(fromSite.getSiteName());
        this.setSavePassword(fromSite.isSavePassword());
        this.setRealm(fromSite.getRealm());
        this.setSequence(fromSite.getSequence());
        this.setApiVersion(fromSite.getApiVersion());
        this.setSiteUrl(fromSite.getSiteUrl());
        this.setProtocol(fromSite.getProtocol());
        this.setHttpRequestMethod(fromSite.getHttpRequestMethod());
        this.setTestState(fromSite.getTestState());
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    /**
     * An unknown scheme stores null, and getURL then leaves the prefix out.
     */
    public void setProtocol(String protocol) {
        this.protocol = Protocols.find(protocol);
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public HttpRequestMethod getHttpRequestMethod() {
        // A null method, whether set directly or through an unknown string in the String setter,
        // becomes GET on first read and stays stored.
        if (httpRequestMethod == null) {
            httpRequestMethod = HttpRequestMethod.GET;
        }

        return httpRequestMethod;
    }

    public void setHttpRequestMethod(HttpRequestMethod httpRequestMethod) {
        this.httpRequestMethod = httpRequestMethod;
    }

    public void setHttpRequestMethod(String httpRequestMethod) {
        this.httpRequestMethod = HttpRequestMethod.find(httpRequestMethod);
    }

    public String getHost() {
        return host;
    }

    public void setHost(String hostName) {
        this.host = hostName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Set<Parameter> getParameters() {
        if (parameters == null) parameters = new HashSet<Parameter>();
        return parameters;
    }

    public Set<Parameter> getParameters(Boolean isHttpPost) {
        // Returns a new set, so changes to it leave the stored parameters alone. A parameter
        // passes only if it is active, its name is not blank and its POST flag equals the
        // argument; isHttpPost must not be null.
        Set<Parameter> params = new HashSet<Parameter>();
        
        for (Parameter param : getParameters()) {
            if (param.getActive() && StringUtils.isNotBlank(param.getName()) 
                    && isHttpPost.equals(param.getPostIt())) {
                params.add(param);
            }
        }
            
        return params;
    }

    public void setParameters(Set<Parameter> parameters) {
        this.parameters = parameters;
    }

    public void addParameter(Parameter p) {
        if (parameters == null) parameters = new HashSet<Parameter>();
        // A parameter equal to one already present by name, value and active flag is not added
        // again.
        parameters.add(p);
    }

    /**
     * @return the userName
     */
    public String getSiteUserName() {
        return siteUserName;
    }

    /**
     * @param login
     *            the userName to set
     */
    public void setSiteUserName(String login) {
        String fixedLogin = login;
        if (login != null) {
            // Collapses each pair of backslashes into one, so a\\b is stored as a\b.
            fixedLogin = login.replace("\\\\", "\\");
        }

        this.siteUserName = fixedLogin;
    }

    public String getSitePassword() {
        return sitePassword;
    }

    public void setSitePassword(String sitePassword) {
        this.sitePassword = sitePassword;
    }

    /**
     * Appends protocol prefix, host, optional port, path and query string in that order. Port 80
     * is always left out, even under HTTPS, while 443 is kept. A port of -1, which setSiteUrl
     * stores when the URL names none, fails the > 0 test and is skipped.
     */
    public String getURL() {
        StringBuffer sbuf = new StringBuffer();

        if (getProtocol() != null)
            sbuf.append(protocol.getProtocolString());
        sbuf.append(getHost());
        if (getPort() != null && getPort() > 0 && getPort() != Protocols.HTTP.getPort()) {
            sbuf.append(COLON);
            sbuf.append(getPort());
        }
        if (StringUtils.isNotBlank(getPath())) {
            // Adds SLASH only when neither the end of the host part nor the start of the path
            // provides one, so paths "api" and "/api" yield the same URL.
            if (getPath().charAt(0) != SLASH && sbuf.charAt(sbuf.length() - 1) != SLASH) {
                sbuf.append(SLASH);
            }

            sbuf.append(getPath());
        }

        // The first parameter written gets QUERY before it and later ones get AND. Only active,
        // named, non-POST parameters with a non-null value take part.
        String joiner = QUERY;
        for (Parameter param : getParameters(false)) {
            if (param != null && param.getName() != null && 
                    param.getValue() != null && !param.getPostIt()) {
                sbuf.append(joiner);
                sbuf.append(param.getName());
                sbuf.append(EQ);

                try {
                    String value = param.getValue();
                    String encoded = value;
                    
                    try {
                        // A value that decoding changes counts as already encoded and is kept as
                        // is: "a%20b" stays unchanged, while "a b" is encoded. A value that fails
                        // to decode, such as "100%", is encoded and becomes "100%25".
                        String decoded = URLDecoder.decode(value, UTF8);
                        if (value.equals(decoded)) {
                            encoded = URLEncoder.encode(value, UTF8);
                        }
                    } catch (IllegalArgumentException e) {
                        encoded = URLEncoder.encode(value, UTF8);
                    }
                    
                    sbuf.append(encoded);
                } catch (UnsupportedEncodingException e) {
                    // swallow this one; the value is left out
                }
                // Switched only after a parameter is written, so skipped parameters never use up
                // the QUERY joiner.
                joiner = AND;
            }
        }

        return sbuf.toString();
    }
    
    protected void convertToParams(String params) {
        // split takes a regular expression. Each pair needs a name, EQ and a value. A pair without
        // a value makes nameVal[1] throw ArrayIndexOutOfBoundsException, and anything after a
        // second EQ is dropped. Every parameter added is active and not flagged for POST.
        String[] pairs = params.split(AND);
        for (String pair : pairs) {
            String[] nameVal = pair.split(EQ);
            addParameter(new Parameter(true, nameVal[0], nameVal[1]));
        }
    }

    public Boolean getEnforceValidCertificate() {
        if (enforceValidCertificate == null) {
            enforceValidCertificate = Boolean.FALSE;
        }

        return enforceValidCertificate;
    }

    public void setEnforceValidCertificate(Boolean enforceValidCertificate) {
        this.enforceValidCertificate = enforceValidCertificate;
    }

    /**
     * Shares siteName with getSiteName and setSiteName, so both pairs read and write the same
     * field.
     */
    public String getName() {
        return siteName;
    }

    public void setName(String siteName) {
        this.siteName = siteName;
    }

    public Boolean isSavePassword() {
        // Returns the boxed flag, which can be null after setSavePassword(null).
        return savePassword;
    }

    public void setSavePassword(Boolean savePassword) {
        this.savePassword = savePassword;
    }

    public abstract void addHeader(String headerName, String headerValue);

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return getName();
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object that) {
        // Names match ignoring case, through upper-casing in the default locale. A site without a
        // name equals nothing, not even itself.
        if (getName() == null || !(that instanceof Site) || ((Site) that).getName() == null) {
            return false;
        }

        return that instanceof Site ? StringUtils.equals(this.getName()
                .toUpperCase(Locale.getDefault()),
                ((Site) that).getName().toUpperCase(Locale.getDefault())) : false;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        int code = 0;
        // Hashes the same upper-cased name that equals compares, so equal sites share a hash; a
        // site without a name hashes to 0.
        if (getName() != null) {
            code = getName().toUpperCase(Locale.getDefault()).hashCode();
        }

        return code;
    }

    /**
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(Site that) {
        // Orders by upper-cased name; a site without a name sorts after named ones, and each one
        // found is logged. Between two sites without a name, the site ids decide.
        int i = 0;

        if (getName() == null) {
            log.warn("Site {} has no name: {}", siteID, siteUrl);
            // ObjectUtils.compare puts a null site id first, so between two nameless sites with
            // ids null and 3, the one with the null id sorts first.
            i = (that != null && that.getName() == null) ? ObjectUtils.compare(siteID, that.getSiteID()) : 1;
        } else if (that == null || that.getName() == null) {
            if (that != null) {
                log.warn("Site {} has no name: {}", that.getSiteID(), that.getSiteUrl());
            }
            i = -1;
        } else {
            i = this.getName().toUpperCase(Locale.getDefault())
                    .compareTo(that.getName().toUpperCase(Locale.getDefault()));
        }

        return i;
    }

    public SiteState getTestState() {
        // A null state, as after setTestState(null), becomes UNTESTED on first read.
        if (testState == null) {
            testState = SiteState.UNTESTED;
        }

        return testState;
    }

    public void setTestState(SiteState testState) {
        this.testState = testState;
    }

    public String getFailureMessage() {
        return failureMessage;
    }

    public void setFailureMessage(String failureMessage) {
        this.failureMessage = failureMessage;
    }

    public Integer getSiteID() {
        return siteID;
    }

    public void setSiteID(Integer siteID) {
        this.siteID = siteID;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getRealm() {
        return realm;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String url) {
        this.siteUrl = url;
        
        try {
            URL u = new URL(url);
            setProtocol(u.getProtocol());
            setHost(u.getHost());
            setPort(u.getPort());
            setPath(u.getPath());
        } catch (MalformedURLException e) {
            //swallow this.
        }
    }
}
