/*
 * Response type whose parsed payload is the patient's wave data as a sorted TreeSet of
 * WaveDataObject.
 */
package com.garvoria.ob.connect.patientWaveData;

import com.garvoria.ob.connect.AOBResponse;
import com.jalnerex.chart.model.WaveDataObject;

import java.util.TreeSet;

public class PatientWaveDataResponse extends AOBResponse<TreeSet<WaveDataObject>>  {

}
