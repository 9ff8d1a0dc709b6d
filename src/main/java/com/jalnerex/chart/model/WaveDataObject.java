/*
 * Holds one wave record: identifiers, a start and end time, record frequency, interval and count,
 * and a list of WaveForm entries, all set and read through plain accessors. Jackson annotations
 * mark the two time setters as JSON properties. Instances order by start time alone through
 * compareTo, and toString prints the entity ID with the time range.
 */
package com.jalnerex.chart.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.builder.CompareToBuilder;

/**
 * This class is the java model for the JSON object required
 */
public class WaveDataObject implements Comparable<WaveDataObject> {
	private Float dataRevision;

	private Integer visitID;

	private Integer episodeID;

	private Integer locationID;

	private String entityID;

	private Date startTime;

	private Date endTime;

	private Integer recordFrequency;

	private Integer recordInterval;

	private Integer recordCount;

	/**
	 * Stored as given by setWaveForms, and getWaveForms returns that same list, so changes made
	 * through it show here.
	 */
	private ArrayList<WaveForm> waveForms;

	public Integer getVisitID() {
		return visitID;
	}

	public void setVisitID(Integer visitID) {
		this.visitID = visitID;
	}

	public Integer getEpisodeID() {
		return episodeID;
	}

	public void setEpisodeID(Integer episodeID) {
		this.episodeID = episodeID;
	}

	public String getEntityID() {
		return entityID;
	}

	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}

	public Integer getLocationID() {
		return locationID;
	}

	public void setLocationID(Integer locationID) {
		this.locationID = locationID;
	}

	public Date getStartTime() {
		return startTime;
	}

	@JsonProperty
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	@JsonProperty
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Float getDataRevision() {
		return dataRevision;
	}

	public void setDataRevision(Float dataRevision) {
		this.dataRevision = dataRevision;
	}

	public Integer getRecordFrequency() {
		return recordFrequency;
	}

	public void setRecordFrequency(Integer recordFrequency) {
		this.recordFrequency = recordFrequency;
	}

	public Integer getRecordInterval() {
		return recordInterval;
	}

	public void setRecordInterval(Integer recordInterval) {
		this.recordInterval = recordInterval;
	}

	public Integer getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(Integer recordCount) {
		this.recordCount = recordCount;
	}

	public ArrayList<WaveForm> getWaveForms() {
		return waveForms;
	}

	public void setWaveForms(ArrayList<WaveForm> waveForms) {
		this.waveForms = waveForms;
	}

	@Override
	public int compareTo(WaveDataObject that) {
		// A null argument sorts this object after it.
		if (that == null) {
			return 1;
		}
		// Only startTime is compared, so two objects with equal start times compare as 0 whatever
		// their other fields; a null startTime sorts before a set one, and two nulls compare
		// equal.
		return new CompareToBuilder().append(this.startTime, that.startTime).toComparison();
	}

	@Override
	public String toString() {
		// An unset entityID reads as "null".
		StringBuffer sbuf = new StringBuffer(String.valueOf(entityID));
		// Unset times append as "null"; set ones print through Date.toString.
		sbuf.append(": ");
		sbuf.append(startTime);
		sbuf.append(" - ");
		sbuf.append(endTime);
		return sbuf.toString();
	}
}
