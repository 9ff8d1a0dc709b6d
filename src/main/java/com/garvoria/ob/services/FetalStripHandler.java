/*
 * Handles replies to wave-data requests for the current activity by merging each reply's strip
 * data into the shared model, then either opening the strip screen or passing the new data to an
 * open strip screen. The handler owns a WaveDataService that sends its replies back here under the
 * GET_WAVE_DATA code. A code with the STOP bit set calls setActive(false) before the active check,
 * and while inactive each message only stops the running wave-data requests instead of being read.
 */
package com.garvoria.ob.services;

import android.content.Intent;
import android.os.Message;

import com.garvoria.ob.R;
import com.garvoria.ob.activity.AOBActivity;
import com.garvoria.ob.activity.GarvoRiaActivity;
import com.garvoria.ob.activity.FetalStripActivity;
import com.garvoria.ob.activity.PatientListActivity;
import com.garvoria.ob.connect.AOBResponse;
import com.garvoria.ob.connect.patientWaveData.PatientWaveDataResponse;
import com.garvoria.ob.event.ASTHandler;
import com.jalnerex.chart.model.WaveDataObject;

import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FetalStripHandler extends ASTHandler {

    public static final int GET_WAVE_DATA = 64;
    public static final int STOP = 32;
    public static final int FORWARD = 128;

    private static Logger log = LoggerFactory.getLogger(FetalStripHandler.class);
    private AOBActivity act;
    private WaveDataService dataService;

    public FetalStripHandler(GarvoRiaActivity activity) {
        act = (AOBActivity)activity;
        dataService = new WaveDataService(act.getGarvoRiaOB(), this, GET_WAVE_DATA);
    }

    @Override
    public void handleThisMessage(Message msg) {

        // STOP is tested as a bit (32), so a combined code such as 32|64 = 96 also stops updates,
        // while GET_WAVE_DATA (64) and FORWARD (128) use other bits.
        if ((msg.what & STOP) == STOP) {
            log.warn("Stopping Wave Updates");
            setActive(false);
        }

        if (active) {

            PatientWaveDataResponse response = (PatientWaveDataResponse) msg.obj;

            // A null or failed reply goes to the activity's failure handling, and nothing is
            // merged into the model.
            if (response == null || response.connectionFailed()) {
                act.connectionFailed(response);
            } else {
                setLastKnownServerTime(response);
                TreeSet<WaveDataObject> data = response.getResponseObject();
                act.getGarvoRiaOB().addFetalStripData(data);
                // This is an exact match, unlike the STOP bit test, so only a code of exactly 128
                // opens the strip screen.
                if (msg.what == FORWARD) {
                    log.warn("Starting new fetal Strip");
                    Intent intent = new Intent(act, FetalStripActivity.class);
                    // The intent's action is the patients string when leaving the patient list and
                    // the summary string from any other activity.
                    if (act instanceof PatientListActivity) {
                        intent.setAction(act.getResources().getString(R.string.patients));
                    }
                    else {
                        intent.setAction(act.getResources().getString(R.string.summary));
                    }
                    act.startActivity(intent);
                    act.hideProgressBar();
                    active = true;
                }
                else if (act instanceof FetalStripActivity) {
                    log.warn("adding more fetal Strip Data");
                    FetalStripActivity strip = (FetalStripActivity)act;
                    strip.setData(data);
                }
            }
        }
        else {
            log.warn("Skipped processing - stopping WaveDataService");
            // WaveDataService.stop works on the wave-data response class, not on this handler's
            // own request.
            WaveDataService.stop();
        }
    }

    public void setLastKnownServerTime(AOBResponse<?> response) {
        // Copies the last-synch time from the reply header's site status into the application.
        act.getGarvoRiaApplication().setLastKnownServerTime(response.getResponseHeader().getSiteStatus().getLastSynch(), false);
    }

    /**
     * @return the dataService
     */
    public WaveDataService getDataService() {
        return dataService;
    }

}
