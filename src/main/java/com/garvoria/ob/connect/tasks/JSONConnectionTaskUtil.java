/*
 * Starts connection tasks and records them by response class, so stop can cancel all tasks started
 * for one response type.
 */
package com.garvoria.ob.connect.tasks;

import android.os.AsyncTask;
import android.os.Handler;

import com.garvoria.ob.connect.ASTRequest;
import com.garvoria.ob.connect.ASTResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JSONConnectionTaskUtil {

	private static Logger log = LoggerFactory
			.getLogger(JSONConnectionTaskUtil.class);

	/**
	 * Keyed by the response object's runtime class. Each list grows with every retrieveJSON call
	 * and is dropped only by stop.
	 */
	private static HashMap<Class<?>, List<JSONConnectionTask<?>>> tasks = new HashMap<Class<?>, List<JSONConnectionTask<?>>>();

	public static <T extends ASTResponse> T retrieveJSON(ASTRequest request,
			T response, Handler handler, int subActivity,
			JSONConnectionTask<T> task) {
        // With a null task nothing is started or recorded, and the response is returned unchanged.
        if (task != null) {
            log.info
            	(request.getHttpRequestMethod().toString() + " " + 
            		request.getURL());
            // The task is started before it is registered, and both happen on the calling thread.
            task.execute(request);
            List<JSONConnectionTask<?>> taskList = tasks.get(
            		response.getClass());
            if (taskList == null) {
            	taskList = new ArrayList<JSONConnectionTask<?>>();
            	tasks.put(response.getClass(), taskList);
            }
            taskList.add(task);
        }
        return response;
	}
	
    public static <T> void stop(Class<T> responseType) {
		if (tasks != null && tasks.get(responseType) != null) {
			// remove both returns the list and unregisters it. Finished tasks are left alone, and
			// the others are cancelled with interruption allowed.
			for (JSONConnectionTask<?> task : tasks.remove(responseType)) {
				if (task.getStatus() != AsyncTask.Status.FINISHED) {
					task.cancel(true);
				}
			}
		}
    }

}
