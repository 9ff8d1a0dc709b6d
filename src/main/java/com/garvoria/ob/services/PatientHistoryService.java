package com.garvoria.ob.services;

import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.connect.patientHistory.PatientHistoryEntry;
import com.garvoria.ob.connect.patientHistory.PatientHistoryRequest;
import com.garvoria.ob.connect.patientHistory.PatientHistoryResponse;
import com.garvoria.ob.connect.tasks.AOBJSONConnectionTaskUtil;
import com.garvoria.ob.connect.tasks.JSONConnectionTaskUtil;
import com.garvoria.ob.model.ElementGroup;
import com.garvoria.ob.model.SiteInfo;
import com.garvoria.ob.view.adapter.AOBListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PatientHistoryService {

    /**
     * Returns a single in-progress placeholder at once. The response goes through retrieveJSON to
     * tabHandler, with the group's sequence as the directions value.
     */
    public static List<PatientHistoryEntry> updatePatientHistory(GarvoRiaOB aob, PatientHistoryHandler tabHandler, SiteInfo siteInfo, ElementGroup group) {
        PatientHistoryRequest request =
            getRequest(aob, siteInfo, group, false, "history");

        PatientHistoryResponse response = new PatientHistoryResponse();

        // A notes request is built only for groups with more than one code that include
        // Annotation. The history request leaves Annotation out of such a group, so the notes
        // request goes beside it, to the same handler.
        if (group.getElementInfoCodes().size() > 1 && group.includes(siteInfo, ElementGroup.ANNOTATION)) {
            PatientHistoryRequest annRequest = getRequest(aob, siteInfo, group, true, "notes");

            if (request.getParameters().size() > 0) {
            // send the annotation-only request too when the history request has parameters
                AOBJSONConnectionTaskUtil.retrieveJSON(annRequest, new PatientHistoryResponse(), aob, tabHandler, group.getSequence().intValue());
            }

        }
        AOBJSONConnectionTaskUtil.retrieveJSON(request, response, aob, tabHandler, group.getSequence().intValue());
        return initEmptyNotes();
    }

    private static PatientHistoryRequest getRequest(GarvoRiaOB aob, SiteInfo siteInfo,
            ElementGroup group, boolean annotationOnly, String demoFileRoot) {
        return new PatientHistoryRequest(aob, aob.getActiveSite(),
                aob.getActivePatient(), siteInfo, group, annotationOnly, demoFileRoot);
    }

    /**
     * A one-item list flagged INPROGRESS, shown until the response fills the adapter.
     */
    public static List<PatientHistoryEntry> initEmptyNotes() {
        List<PatientHistoryEntry> noteList = new ArrayList<PatientHistoryEntry>();
        PatientHistoryEntry obj = new PatientHistoryEntry();
        obj.setMessage(AOBListAdapter.INPROGRESS);
        noteList.add(obj);
        return noteList;
    }
    
    /**
     * Stops pending connection tasks for history responses, keyed by the response class.
     */
    public static void stop() {
        JSONConnectionTaskUtil.stop(PatientHistoryResponse.class);
    }
}
