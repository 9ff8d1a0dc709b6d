/*
 * Holds one waveform entry: a status string, a numeric wave type and the raw wave bytes. The JSON
 * name FMStatus reaches fmStatus through its annotated setter.
 */
package com.jalnerex.chart.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WaveForm {

	private String fmStatus;

	private Integer waveType;

	private byte[] waveData;

	public Integer getWaveType() {
		return waveType;
	}

	public void setWaveType(Integer waveType) {
		this.waveType = waveType;
	}

	public String getFmStatus() {
		return fmStatus;
	}

	@JsonProperty("FMStatus")
	public void setFmStatus(String fmStatus) {
		this.fmStatus = fmStatus;
	}

	public byte[] getWaveData() {
		return waveData;
	}

	public void setWaveData(byte[] waveData) {
		this.waveData = waveData;
	}
}
