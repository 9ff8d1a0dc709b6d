/*
 * Base AsyncTask that takes a request, lets subclasses fill the response in doInBackground, and on
 * the main thread parses the response data as JSON into a new object of the response's class. The
 * result is sent to the handler as a message whose what is subActivity, and then the task drops
 * its references.
 */
package com.garvoria.ob.connect.tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.connect.ASTRequest;
import com.garvoria.ob.connect.ASTResponse;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class JSONConnectionTask<T extends ASTResponse> extends AsyncTask<ASTRequest, HttpResponse, T> {
	protected static final Logger log = LoggerFactory.getLogger(
			JSONConnectionTask.class);
    protected T response;
    protected Handler handler;
    protected int subActivity;
    protected String demoFile;
    

    public JSONConnectionTask(T response, Handler handler, int subActivity) {
    	this.response = response;
    	this.handler = handler;
    	this.subActivity = subActivity;
    }
     
    @Override
	protected void onPostExecute(T astResponse) {
		// Parsing is skipped when the connection failed, so the handler gets the response carrying
		// the error instead.
		if (!astResponse.connectionFailed()) {
			try {
				ObjectMapper mapper = GarvoRiaOB.getObjectMapper();
				// If parsing fails in any of the caught ways, response keeps the unparsed object,
				// and that object is still sent.
				response = (T) mapper.readValue(
						astResponse.getResponseData(), response.getClass());
			} catch (JsonMappingException e) {
				log.error(e.getMessage(), e);
				// A mapping error may wrap an underlying cause, so the cause is logged separately.
				if (e.getCause() != null) {
					Throwable cause = e.getCause();
					log.error(cause.getMessage(), cause);
				}
			} catch (JsonParseException e) {
				log.error(e.getMessage(), e);
			} catch (IOException e) {
				log.error(e.getMessage(), e);
			}
		}
		if (getStatus() == AsyncTask.Status.RUNNING) {
			this.cancel(true);
		}
		if (handler != null) {
			handler.sendMessage(Message.obtain(handler, subActivity,
					response));
		}
		
		// Clears the references so the finished task holds neither the response nor the handler.
		response = null;
		handler = null;
		subActivity = 0;
	}

}
