/*
 * A timer task that, on each run, requests fetal-strip wave data for the active site and patient
 * up to the model's current time, sending the reply to the handler it was built with under its
 * directions code.
 */
package com.garvoria.ob.services;

import android.os.Handler;

import com.garvoria.ob.GarvoRiaOB;
import com.garvoria.ob.connect.patientWaveData.PatientWaveDataRequest;
import com.garvoria.ob.connect.patientWaveData.PatientWaveDataResponse;
import com.garvoria.ob.connect.tasks.AOBJSONConnectionTaskUtil;
import com.garvoria.ob.connect.tasks.JSONConnectionTaskUtil;
import com.jalnerex.chart.model.WaveDataObject;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimerTask;
import java.util.TreeSet;

public class WaveDataService extends TimerTask {

    Handler handler;
    GarvoRiaOB aob;
    int directions;

    public WaveDataService(GarvoRiaOB aob, Handler handler, int directions) {
        this.aob = aob;
        this.handler = handler;
        this.directions = directions;

    }
        
    @Override
    public void run() {
        Date latestDate = null;
        
        TreeSet<WaveDataObject> data = aob.getFetalStripData();
        // With data held, the start is one minute before the end time of the set's last object,
        // e.g. an end of 10:05 gives 10:04; with no data the start stays null.
        if (data != null && data.size() > 0) {
            WaveDataObject last = data.last();
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTime(last.getEndTime());
            cal.add(Calendar.MINUTE, -1);
            latestDate = cal.getTime();
            // request the last minute again
        }
        PatientWaveDataRequest request = new PatientWaveDataRequest(aob, aob.getActiveSite(), aob.getActivePatient(), latestDate, aob.getCurrentTime());
        PatientWaveDataResponse response = new PatientWaveDataResponse();
        AOBJSONConnectionTaskUtil.retrieveJSON(request, response, aob, handler, directions);
        
    }
    
    /**
     * This is static and stops requests by the wave-data response class; it does not cancel this
     * timer task.
     */
    public static void stop() {
        JSONConnectionTaskUtil.stop(PatientWaveDataResponse.class);
    }
}
