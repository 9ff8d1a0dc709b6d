/*
 * Sends one patient-list request for the given site through the JSON connection utility, passing
 * the caller's handler and directions code along for the reply; the method itself returns nothing.
 */
package com.garvoria.ob.services;

import android.os.Handler;

import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.connect.patientList.PatientListRequest;
import com.garvoria.ob.connect.patientList.PatientListResponse;
import com.garvoria.ob.connect.tasks.AOBJSONConnectionTaskUtil;
import com.garvoria.ob.model.Site;

public class PatientListService {

    public static void updatePatientList(GarvoRiaOB aob, Site activeSite, Handler handler, int directions) {
        PatientListRequest request = new PatientListRequest(aob, activeSite);
        PatientListResponse response = new PatientListResponse();
        AOBJSONConnectionTaskUtil.retrieveJSON(request, response, aob, handler, directions);
    }
    
}
