/*
 * Static helper that wraps a request in an AOBJSONConnectionTask bound to the app, then hands it
 * to JSONConnectionTaskUtil to start and register.
 */
package com.garvoria.ob.connect.tasks;

import android.os.Handler;

import com.garvoria.ob.GarvoRiaApp;
import com.garvoria.ob.connect.ASTRequest;
import com.garvoria.ob.connect.ASTResponse;

public class AOBJSONConnectionTaskUtil extends JSONConnectionTaskUtil {

	/**
	 * Private constructor, since the class only offers static methods.
	 */
	private AOBJSONConnectionTaskUtil() {
	}

	public static <T extends ASTResponse> T retrieveJSON(ASTRequest request,
			T response, GarvoRiaApp context, Handler handler,
    		int subActivity) {
        
    	AOBJSONConnectionTask<T> task = new AOBJSONConnectionTask<T>(context,
    			response, handler, subActivity);
    	
    	 // Returns the response object at once; it is filled in the background and parsed later.
    	 return JSONConnectionTaskUtil.retrieveJSON(request, response, handler,
         		subActivity, task);
    }

}
