/*
 * Site subclass that turns its stored URL, parameters, headers and optional body entity into an
 * Apache HttpClient request. getRequest picks GET or POST from the site's request method and
 * builds the URL through Site.getURL, whose query string carries the active parameters not flagged
 * for POST. It then attaches every stored header. For POST, a preset entity becomes the body;
 * otherwise the active, named parameters flagged for POST are form-encoded. An unparsable URL
 * makes getRequest return null.
 */
package com.garvoria.ob.model;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

public class ASTSite extends Site {
    private static final long serialVersionUID = 1L;
    /**
     * Keyed by header name, so adding the same name twice keeps only the latest value. The map
     * stays null until the first addHeader or setHeaders call.
     */
    protected HashMap<String, Header> headers;
    private HttpEntity entity;

    public ASTSite() {
    }

    /**
     * Copies the Site fields through the base constructor and, when the source is another ASTSite,
     * shares the very same entity object. Headers are not carried over.
     */
    public ASTSite(Site httpSite) {
        super(httpSite);
        if (httpSite instanceof ASTSite) {
            this.setEntity(((ASTSite)httpSite).getEntity());
        }
    }

    public HashMap<String, Header> getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap<String, Header> headers) {
        this.headers = headers;
    }

    public void addHeader(String name, String value) {
        if (headers == null) {
            headers = new HashMap<String, Header>();
        }

        headers.put(name, new BasicHeader(name, value));
    }

    public HttpUriRequest getRequest() {
        HttpUriRequest req;

        // Only GET takes the GET route; POST, the enum's other value, builds a POST request.
        if (getHttpRequestMethod() == HttpRequestMethod.GET) {
            req = getHttpGetRequest();
        } else {
            req = getPostRequest();
        }

        // A malformed URL leaves no request to add the headers to.
        if (req != null && getHeaders() != null) {
            for (Header header : getHeaders().values()) {
                req.addHeader(header);
            }
        }

        return req;
    }

    private HttpPost getPostRequest() {
        HttpPost req = null;
        
        try {
            // HttpPost rejects a URL it cannot parse with IllegalArgumentException, and null is
            // returned before any body is built.
            req = new HttpPost(getURL());
        } catch (IllegalArgumentException e) {
            return req;
        }
        
        // A preset entity takes priority; otherwise only active, named parameters flagged for POST
        // are sent as a form-encoded body.
        if (getEntity() != null) {
            req.setEntity(getEntity());
        } else {
            List<NameValuePair> credentialedParams = new ArrayList<NameValuePair>();
            // getParameters(true) yields only active parameters with a non-blank name whose POST
            // flag is true.
            for (Parameter param : getParameters(true)) {
                credentialedParams.add(new BasicNameValuePair(param.getName(), param.getValue()));
            }
            try {
                req.setEntity(new UrlEncodedFormEntity(credentialedParams, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported
            }
        }
        
        return req;
    }

    private HttpGet getHttpGetRequest() {
        HttpGet req = null;
        
        try {
            req = new HttpGet(getURL());
        } catch (IllegalArgumentException e) {
            //swallow
        }
        return req;
    }

    public HttpEntity getEntity() {
        return entity;
    }

    public void setEntity(HttpEntity entity) {
        this.entity = entity;
    }
}
