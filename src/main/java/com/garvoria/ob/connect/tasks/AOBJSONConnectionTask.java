/*
 * Background task that fetches a request's JSON and stores the raw bytes in the response object,
 * leaving parsing to JSONConnectionTask.onPostExecute. In demo mode the bytes come from a raw
 * resource named after the active site and the request's demo file. Otherwise
 * ASTHttpsURLConnection performs the GET, and the headers and body are copied into the response.
 * Any exception becomes an ASTConnectionException with a localized message set on the response,
 * and the connection is disconnected in every case.
 */
package com.garvoria.ob.connect.tasks;

import android.content.res.Resources;
import android.os.Handler;

import com.garvoria.ob.GarvoRiaApp;
import com.garvoria.ob.R;
import com.garvoria.ob.connect.ASTConnectionException;
import com.garvoria.ob.connect.ASTHttpsURLConnection;
import com.garvoria.ob.connect.ASTRequest;
import com.garvoria.ob.connect.ASTResponse;
import com.garvoria.ob.util.AndroidResourceUtils;
import com.garvoria.ob.util.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.lang.reflect.Field;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AOBJSONConnectionTask<T extends ASTResponse> extends
		JSONConnectionTask<T> {

	private static final Logger JSON_LOG = LoggerFactory.getLogger("JSON");

	GarvoRiaApp app;

	public AOBJSONConnectionTask(GarvoRiaApp app, T response, Handler handler,
			int subActivity) {
		super(response, handler, subActivity);
		this.app = app;

	}

	@Override
	protected T doInBackground(ASTRequest... params) {
		ASTHttpsURLConnection httpClient = new ASTHttpsURLConnection(60);
		HttpResponse httpResponse = null;

		// Only the first request is used; any further arguments to execute are ignored.
		ASTRequest request = params[0];

		// Demo files are prefixed with the active site's name, if any
		String siteName = "";
		if (app.getActiveSite() != null) {
			siteName = app.getActiveSite().getName() + "_";
		}
		// Stored in the inherited demoFile field, e.g. active site "north" and request demo file
		// "site_list" give "north_site_list".
		demoFile = siteName + request.getDemoFile();

		try {

			/**
			 * DEMO MODE: read the response from a raw resource
			 */
			if (app.isDemo() && StringUtils.isNotBlank(demoFile)) {
				// Derive the R id from package name
				String packageStr = app.getPackageName();
				// The raw inner class of the generated R class is found by reflection under the
				// app's package name, so the resource id is resolved at run time from the demo
				// file name. A missing class or field throws and reaches the catch as an
				// unexpected error.
				Class<?> rClass = Class.forName(packageStr + ".R$raw");
				Field res = rClass
						.getField(AndroidResourceUtils
								.getResourceSafeString(demoFile));
				int resVal = res.getInt(null);

				byte[] jsonBytes;
				// The resource is read fully and closed before use. The bytes are wrapped in a
				// ByteArrayInputStream so they can be handed to the response and logged after the
				// stream is gone.
				try (InputStream stream = app.getResources().openRawResource(resVal)) {
					jsonBytes = IOUtils.toByteArray(stream);
				}
				ByteArrayInputStream bStream = new ByteArrayInputStream(
						jsonBytes);

				response.setResponseData(bStream);
				if (JSON_LOG.isDebugEnabled()) {
					JSON_LOG.debug(new String(jsonBytes));
					JSON_LOG.error("JSON from " + request.getPath());
				}
				/**
				 * PRODUCTION
				 */
			} else {
				httpResponse = httpClient.get(request);
				// Publishes the raw HTTP response as progress before the body is read.
				publishProgress(httpResponse);
				HttpEntity entity = httpResponse.getEntity();
				response.setHttpResponseHeaders(httpResponse.getAllHeaders());

				// With no entity, only the headers are set and the response gets no data.
				if (entity != null) {

					// The whole body is buffered in memory so it can be both logged and passed to
					// the response.
					byte[] json = EntityUtils.toByteArray(entity);
					ByteArrayInputStream is = new ByteArrayInputStream(json);

					response.setResponseData(is);
					if (JSON_LOG.isDebugEnabled()) {

						JSON_LOG.debug(new String(json));
					}
					JSON_LOG.error("JSON from " + request.getPath());
				}
			}

			/**
			 * EXCEPTION HANDLING
			 */
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			Resources r = params[0].getGarvoRiaOB().getResources();
			String msg;
			// InterruptedIOException is tested before IOException because it is a subclass; in the
			// other order, timeouts would get the generic I/O message.
			if (e instanceof UnknownHostException) {
				msg = r.getString(R.string.unknown_host, params[0].getHost());
			} else if (e instanceof SSLException) {
				msg = r.getString(R.string.ssl_exception, e.getMessage());
				log.error("SSL Exception", e);
			} else if (e instanceof InterruptedIOException) {
				msg = r.getString(R.string.connection_timeout, e.getMessage());
			} else if (e instanceof IOException) {
				msg = r.getString(R.string.io_exception, e.getMessage());
			} else {
				msg = r
						.getString(R.string.unexpected_exception, e
								.getMessage());
			}
			ASTConnectionException connectionException = new ASTConnectionException(
					msg, e);
			// httpResponse is still null here when the failure came before or during the GET.
			publishProgress(httpResponse);
			// Attaching the error lets onPostExecute's connectionFailed check skip parsing.
			response.setError(connectionException);
		} finally {
			// Runs in both modes, including demo mode where no request was sent.
			httpClient.disconnect();
		}
		// Returns the same response object given to the constructor, now filled with data or an
		// error.
		return response;
	}
}
