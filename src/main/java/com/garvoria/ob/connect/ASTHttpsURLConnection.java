/*
 * Executes one ASTRequest over HttpsURLConnection and wraps the status, body stream and headers in
 * a BasicHttpResponse. get installs a JVM-wide authenticator and an SSL context around
 * LocalSSLTrustManager, copies headers, and for POST writes a body from getPostBody. The
 * connection stays in the client field so disconnect can release it once the caller has read the
 * body; each get replaces that field, so one instance serves one request at a time.
 */
package com.garvoria.ob.connect;

import com.garvoria.ob.model.Parameter;
import com.garvoria.ob.util.HttpStrings;

import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ASTHttpsURLConnection implements HttpStrings {

    private static final int DEFAULT_CONNECTION_TIMEOUT_SECONDS = 60;

    /** The user agent used for HTTP requests for Android devices. */
    private static final String AST_USER_AGENT = "AST Android 0.1";

    private static final int MILLISECONDS_PER_SECOND = 1000;
    
    /**
     * Held in milliseconds because both the connect and read timeouts take milliseconds; the
     * default is 60 * 1000 = 60000.
     */
    private int connectionTimeOut = DEFAULT_CONNECTION_TIMEOUT_SECONDS * MILLISECONDS_PER_SECOND; //In Millis

    static final Logger LOG =  LoggerFactory.getLogger(ASTHttpsURLConnection.class);
    private static final Logger JSON_LOG =  LoggerFactory.getLogger("JSON");

    private HttpsURLConnection client;

    /**
     * timeout is in seconds: 30 gives 30000 ms, while 0 or a negative value keeps the 60-second
     * default.
     */
    public ASTHttpsURLConnection(int timeout) {
        if (timeout > 0) {
            this.connectionTimeOut = timeout * MILLISECONDS_PER_SECOND;
        }
    }

    /**
     * Accepts every host name; get installs it only for requests that don't enforce valid
     * certificates.
     */
    static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {

        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

    /**
     * Returns null for a null request. Otherwise it connects, sends any POST body and returns a
     * response whose entity still streams from the open connection; SSL setup failures and I/O
     * failures, other than an EOF while reading the status, propagate.
     */
    public HttpResponse get(ASTRequest bookmark)
            throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException {

        HttpResponse response = null;
        if (bookmark != null) {

            // Authenticator.setDefault is JVM-wide, so these credentials answer authentication
            // challenges on any connection in the process until something replaces them.
            Authenticator.setDefault(new SimpleAuthenticator(bookmark.getSiteUserName(),
                    bookmark.getSitePassword()));

            // also setup the SSL context
            SSLContext context = SSLContext.getInstance("SSL");

            // No key managers or random source are given, so provider defaults apply; the trust
            // manager receives the request's enforce flag.
            context.init(null,
                    new TrustManager[] { new LocalSSLTrustManager(bookmark
                            .getEnforceValidCertificate()) }, null);

            // The cast needs an https URL, since an http URL yields a plain HttpURLConnection and
            // a ClassCastException.
            client = (HttpsURLConnection) new URL(bookmark.getURL()).openConnection();
            client.setConnectTimeout(this.connectionTimeOut);
            client.setReadTimeout(this.connectionTimeOut);
            if (!bookmark.getEnforceValidCertificate()) {
                client.setHostnameVerifier(DO_NOT_VERIFY);
            }

            // addRequestProperty appends rather than replaces, so a request header sharing a name
            // with one already added becomes a second value.
            client.addRequestProperty(USER_AGENT, AST_USER_AGENT);
            if (bookmark.getHeaders() != null) {
	            for (Header header : bookmark.getHeaders().values()) {
	                client.addRequestProperty(header.getName(), header.getValue());
	            }
            }

            client.setSSLSocketFactory(context.getSocketFactory());
            client.setRequestMethod(bookmark.getHttpRequestMethod().toString());
            if (bookmark.getHttpRequestMethod().isPost()) {
                client.setDoOutput(true);
                client.setDoInput(true);
                // Redirects aren't followed for POST, so a 301 or 302 comes back as the response
                // and its body is read as a success below.
                client.setInstanceFollowRedirects(false);
                client.setRequestMethod(POST);
                // A Content-Type copied from the request headers wins; the request's own content
                // type is used only when none was copied.
                if (StringUtils.isBlank(client.getRequestProperty(CONTENT_TYPE))) {
                    client.setRequestProperty(CONTENT_TYPE, bookmark.getContentType());
                }
                client.setRequestProperty(CHARSET, UTF8);
                // Only an exact MULTIPART_FORM value takes the multipart branch, which then
                // rewrites the header on the connection to add a boundary.
                StringBuilder postBody = getPostBody(bookmark, client
                        .getRequestProperty(CONTENT_TYPE));
                // The body is sent as UTF-8, so its length is counted in those bytes.
                byte[] postBytes = postBody.toString().getBytes(UTF8);
                client.setRequestProperty(CONTENT_LENGTH, "" + postBytes.length);
                client.setUseCaches(false);
                // Every request property is set before this point, because HttpURLConnection
                // rejects changes once connected.
                client.connect();

                /************************************************
                 * Debugging
                 ************************************************/
                LOG.info(client.getRequestMethod() + " " + client.getURL());
                JSON_LOG.debug(postBody.toString());
                JSON_LOG.error("POST BODY: ");
                /************************************************/

                DataOutputStream wr = new DataOutputStream(client.getOutputStream());
                // Closed in finally so the stream is released even when the write fails.
                try {
                    wr.write(postBytes);
                    wr.flush();
                } finally {
                    wr.close();
                }
            } else {
                client.connect();
            }
            // These defaults stand if reading the status line ends in EOFException, giving code
            // 500 with the CODE_500 message; any other IOException propagates.
            String responseMessage = CODE_500;
            int responseCode = 0;
            try {
                responseCode = client.getResponseCode();
                responseMessage = client.getResponseMessage();
            } catch (EOFException e) {
                responseCode = 500;
            }
            response = new BasicHttpResponse(HttpVersion.HTTP_1_1, responseCode, responseMessage);
            BasicHttpEntity entity = new BasicHttpEntity();
            
            // Only 200, 301 and 302 read the input stream. Every other code, including 201 or 204,
            // reads getErrorStream, which may return null and leave the entity without content;
            // the caller reads the stream, then calls disconnect.
            if (responseCode == 200 || responseCode == 301 || responseCode == 302) { // ok
                entity.setContent(client.getInputStream());
            } else {
                entity.setContent(client.getErrorStream());
            }
            
            response.setEntity(entity);
            
            // HttpURLConnection reports the status line under a null key, which is skipped so only
            // real headers are copied, each value separately.
            for (Map.Entry<String, List<String>> entry : client.getHeaderFields().entrySet()) {
                String name = entry.getKey();
                if (name != null) {
                    for (String value : entry.getValue()) {
                        response.addHeader(name, value);
                    }
                }
            }

        }
        return response;
    }
    
    /**
     * Joins URL-encoded parameters with '&' and no trailing separator: a=1 and b=2 give a=1&b=2,
     * and an empty set gives an empty block.
     */
    private static StringBuilder getParamBlock(ASTRequest bookmark) throws UnsupportedEncodingException {
        Set<Parameter> params = bookmark.getParameters(true);
        StringBuilder paramBlock = new StringBuilder();
        for (Iterator<Parameter> it = params.iterator(); it.hasNext();) {
            paramBlock.append(it.next().toURLEncodedString());
            if (it.hasNext()) {
                paramBlock.append('&');
            }    
        }        
        return paramBlock;
    }

    /**
     * Builds the POST body in one of two forms and draws a fresh 32-character alphanumeric
     * boundary on every call.
     */
    private StringBuilder getPostBody(ASTRequest request, String contentType)
            throws UnsupportedEncodingException {
        StringBuilder postBody = new StringBuilder();
        String boundaryStr = RandomStringUtils.randomAlphanumeric(32);
        if (MULTIPART_FORM.equals(contentType)) {
            // Set on the connection, whose headers were copied from the request before this.
            client.setRequestProperty(CONTENT_TYPE, MULTIPART_FORM + "; boundary=" + boundaryStr);
            Set<Parameter> params = request.getParameters(true);
            for (Parameter param : params) {
                // Each part is a TWO_DASH-prefixed boundary line, the disposition line with the
                // parameter name, a blank line and then the value, each ended with '\n'. The
                // closing delimiter adds TWO_DASH after the boundary.
                postBody.append(TWO_DASH).append(boundaryStr).append('\n');
                postBody.append(CONTENT_DISPOSITION_STR).append(
                        param.getName()).append(QUOTE).append('\n');
                postBody.append('\n');
                postBody.append(param.getValue()).append('\n');
            }
            postBody.append(TWO_DASH).append(boundaryStr).append(TWO_DASH).append('\n');
        } else {
            // Any other type sends the parameter block, with the request content, when set,
            // appended right after it and followed by two newlines.
            postBody = getParamBlock(request);
            if (request.getRequestContent() != null) {
                postBody.append(request.getRequestContent()).append('\n').append('\n');
            }
        }
        return postBody;
    }

    /**
     * Does nothing before the first get; after that it releases the connection kept from the
     * latest get.
     */
    public void disconnect() {
        if (client != null) {
            client.disconnect();
        }
    }

    /**
     * Hands back the same user name and password for every challenge, whatever host or scheme
     * asks.
     */
    private class SimpleAuthenticator extends Authenticator {

        private String username;

        private String password;

        public SimpleAuthenticator(String username, String password) {
            this.username = username;
            this.password = password;
        }

        @Override
        protected PasswordAuthentication getPasswordAuthentication() {
            return new PasswordAuthentication(username, password.toCharArray());
        }
    }

    /**
     * Trust manager used by every get. It checks each certificate's dates, then passes the chain
     * to the device's default trust manager; strict changes only what is logged, and get decides
     * whether host names are checked.
     */
    class LocalSSLTrustManager implements X509TrustManager {

        private boolean strict = true;

        /** The device's own trust manager, which checks the chain up to a trusted issuer. */
        private X509TrustManager platform;

        LocalSSLTrustManager(boolean strict) throws NoSuchAlgorithmException, KeyStoreException {
            this.strict = strict;
            // Initialising with a null KeyStore loads the system default trust store, and the
            // first manager it yields is used as the X509 delegate.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            platform = (X509TrustManager) factory.getTrustManagers()[0];
        }

        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {

            LOG.error("Check if client is trusted");
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // An expired certificate is only logged and the loop goes on. Any other validity
            // failure, such as a certificate that is not yet valid, is rethrown and fails the
            // handshake.
            for (X509Certificate cert : chain) {
                try {
                    // Make sure that it hasn't expired.
                    cert.checkValidity();
                } catch (CertificateExpiredException e) {
                    LOG.error("Certificate is expired");
                } catch (CertificateException c) {
                    LOG.error("Certificate is invalid", c);
                    throw c;
                }

                X500Principal principal = cert.getSubjectX500Principal();
                String hostnames = principal.toString();

                if (strict) {
                    // A strict request keeps the connection's own host name check.
                    LOG.error("Hostnames: {}", hostnames);
                }
            }
            // Strict or not, the chain must lead to an issuer the device trusts.
            platform.checkServerTrusted(chain, authType);
            LOG.warn("Server is trusted");
        }

        public X509Certificate[] getAcceptedIssuers() {
            LOG.error("Here we are");
            return platform.getAcceptedIssuers();
        }

    }

}
