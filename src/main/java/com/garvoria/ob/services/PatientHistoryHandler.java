/*
 * Fills the summary screen's list for one element group from patient-history replies. A group with
 * a single code lists each entry of the reply, or a no-records placeholder when the reply is
 * empty. A group with several codes merges entries across replies in a running set, files them
 * into one list per element found by record type, and shows one row per element: a row carrying
 * the sublist when it has entries, or a bare row holding only the record type when it is empty.
 * Element lookups use the active site's code and key maps, fetched in the constructor.
 */
package com.garvoria.ob.services;

import android.os.Message;

import com.garvoria.ob.R;
import com.garvoria.ob.activity.PatientSummaryActivity;
import com.garvoria.ob.connect.patientHistory.PatientHistoryEntry;
import com.garvoria.ob.connect.patientHistory.PatientHistoryResponse;
import com.garvoria.ob.event.ASTHandler;
import com.garvoria.ob.model.Element;
import com.garvoria.ob.model.ElementGroup;
import com.garvoria.ob.model.ElementInfoCode;
import com.garvoria.ob.view.adapter.AOBListAdapter;
import com.garvoria.ob.view.adapter.PatientHistoryListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PatientHistoryHandler extends ASTHandler {

    private static Logger log = LoggerFactory.getLogger(PatientHistoryHandler.class);
    private ElementGroup group;
    private HashMap<Integer, Element> elementMapByCode;
    private HashMap<String, Element> elementMapByRecordType;
    private PatientSummaryActivity act;
    /** The entries of every answer taken, as a group's history and notes come in two answers. */
    private TreeSet<PatientHistoryEntry> entries = new TreeSet<PatientHistoryEntry>();

    public PatientHistoryHandler(PatientSummaryActivity activity, ElementGroup group) {
        elementMapByCode = activity.getGarvoRiaOB().getActiveSiteInfo().getElementMapByCode();
        elementMapByRecordType = activity.getGarvoRiaOB().getActiveSiteInfo().getElementMapByKey();
        this.group = group;
        this.act = activity;
    }

    @Override
    public void handleThisMessage(Message msg) {

        PatientHistoryResponse response = (PatientHistoryResponse)msg.obj;

        // A null or failed reply goes to the activity's failure handling and leaves the adapter as
        // it was.
        if (response == null || response.connectionFailed()) {
            act.connectionFailed(response);
        } else {
            AOBListAdapter<PatientHistoryEntry> adapter = act.getAdapter(this.group);
            if (adapter != null) {
                // Each reply rebuilds the list from scratch, so for a multi-code group the rows
                // show every entry gathered in entries so far, not only this reply's.
                adapter.clear();
            }
            if (adapter != null && response.getResponseObject() != null) {

                if (this.group.getElementInfoCodes().size() == 1) {
                    // For an empty reply the placeholder is the only row, as the loop below adds
                    // nothing.
                    if (response.getResponseObject().size() == 0) {
                        PatientHistoryEntry newObj = new PatientHistoryEntry();
                        newObj.setData(act.getResources().getString(R.string.no_records));
                        adapter.add(newObj);

                    }
                    for (PatientHistoryEntry history : response.getResponseObject()) {
                        adapter.add(history);
                    }
                } else {
                    SortedMap<Element, List<PatientHistoryEntry>> historyMap = initHistoryMap();
                    // entries is a TreeSet, so an entry that compares equal to one from an earlier
                    // reply is kept only once.
                    entries.addAll(response.getResponseObject());
                    for (PatientHistoryEntry history : entries) {
                        // One entry can be filed under several elements, once for each record-type
                        // key in its data map.
                        for (String recordType : history.getDataMap().keySet()) {
                            Element element = elementMapByRecordType.get(recordType);
                            List<PatientHistoryEntry> histoList = element == null ? null : historyMap.get(element);
                            if (history != null && histoList != null) {
                                histoList.add(history);
                            } else {
                                // This happens when the record type maps to no element, or to one
                                // that initHistoryMap did not seed for this group.
                                log.error("Can not add history for record type: " + recordType + ". No map available for this recordType.");
                            }
                            // For an element that initHistoryMap did not seed, this stores a null
                            // list, which the row loop below skips; for a seeded one it puts back
                            // the same list.
                            if (element != null) {
                                historyMap.put(element, histoList);
                            }
                        }
                    }
                    // historyMap is a TreeMap, so rows appear in Element's sort order, not in the
                    // order of the group's codes.
                    for (Element recordType : historyMap.keySet()) {
                        List<PatientHistoryEntry> histoList = historyMap.get(recordType);
                        if (histoList != null && histoList.size() > 0) {
                            PatientHistoryEntry newObj = new PatientHistoryEntry();
                            newObj.setRecordType(recordType.getElementKey());
                            newObj.setMessage(PatientHistoryListAdapter.HAS_SUBLIST);
                            newObj.setSubList(histoList);
                            adapter.add(newObj);
                        } else if (histoList != null && histoList.size() == 0) {
                            PatientHistoryEntry newObj = new PatientHistoryEntry();
                            newObj.setRecordType(recordType.getElementKey());
                            adapter.add(newObj);
                        }
                    }
                }
            }
        }
    }

    /**
     * Seeds one empty list per code of the group, so only the group's own elements collect
     * entries; two codes that map to the same element share one list.
     */
    private SortedMap<Element, List<PatientHistoryEntry>> initHistoryMap() {
        SortedMap<Element, List<PatientHistoryEntry>> historyMap = new TreeMap<Element, List<PatientHistoryEntry>>();

        // Get Elements for record types.
        for (ElementInfoCode elementCode : this.group.getElementInfoCodes()) {
            Element recordType = elementMapByCode.get(elementCode.getID());
            historyMap.put(recordType, new ArrayList<PatientHistoryEntry>());
        }

        return historyMap;
    }

}
