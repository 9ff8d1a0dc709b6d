/*
 * Enumerates the wave kinds, each with a numeric id, patient and monitor bit flags from
 * WaveTypeConstants, a patient number, a description and, for some, a Paint in a given color.
 * getWaveType finds a kind by id, the is methods test the flags or patient number, and toString
 * returns the description.
 */
package com.jalnerex.chart.model;

import android.graphics.Paint;

public enum WaveType implements WaveTypeConstants {
	UNKNOWN(0, "Unknown"), //
	/**
	 * Maternal kinds pass patient number 0.
	 */
	MOTHER_HR(1, MATERNAL, 0, HEART_RATE, "Mother's Heart Rate", 0xFFFFFFFF), //
	MOTHER_UA(2, MATERNAL, 0, UA, "Mother's UA", 0xFFFFFFFF), //
	/**
	 * The four-argument constructor sets no Paint, so getPaint returns null here, as it does for
	 * UNKNOWN and TIMER.
	 */
	MOTHER_SPO2(3, MATERNAL, SPO2, "Mother's Oxygen"), //
	FETUS1_HR(4, FETAL, 1, HEART_RATE, "Fetus 1 HeartRate", 0xFFFFA500), //
	FETUS2_HR(5, FETAL, 2, HEART_RATE, "Fetus 2 HeartRate", 0xFFFFFF00), //
	FETUS3_HR(6, FETAL, 3, HEART_RATE, "Fetus 3 HeartRate", 0xFF1E90FF), //
	FETUS1_SPO2(7, FETAL, 1, SPO2, "Fetus 1 Oxygen", 0xFFFFFFFF), //
	FETUS2_SPO2(8, FETAL, 2, SPO2, "Fetus 2 Oxygen", 0xFFFFFFFF), //
	FETUS3_SPO2(9, FETAL, 3, SPO2, "Fetus 3 Oxygen", 0xFFFFFFFF), //
	TIMER(10, "Timer");

	private int id;
	/**
	 * The 0 default sets no bit, so for UNKNOWN and TIMER isMother, isUA and isHeartRate all
	 * return false.
	 */
	private byte patientType = 0;
	private int patientNum;
	private byte monitorType = 0;
	private String description;
	private Paint paint;

	/* simple non color options */
	WaveType(int id, byte patientType, byte monitorType, String description) {
		this.id = id;
		this.patientType = patientType;
		this.monitorType = monitorType;
		this.description = description;
	}

	/* with a display color */
	WaveType(int id, byte patientType, int patientNum, byte monitorType, String description, int color) {
		this.id = id;
		this.patientType = patientType;
		this.patientNum = patientNum;
		this.monitorType = monitorType;
		this.description = description;

		paint = new Paint();
		paint.setColor(color);
	}

	WaveType(int id, String description) {
		this.id = id;
		this.description = description;
	}

	/**
	 * Scans values() in order; an id no constant has, such as 11, returns null.
	 */
	static public WaveType getWaveType(int id) {
		WaveType retVal = null;
		for (WaveType type : WaveType.values()) {
			if (type.id == id) {
				retVal = type;
				break;
			}
		}
		return retVal;
	}

	public boolean isMother() {
		// True for MOTHER_HR, MOTHER_UA and MOTHER_SPO2, the kinds with the MATERNAL bit.
		return (patientType & MATERNAL) == MATERNAL;
	}

	public boolean isUA() {
		return (monitorType & UA) == UA;
	}
	
	/**
	 * Returns a number, not a boolean: 1 to 3 for the fetal kinds, 0 for every other kind.
	 */
	public int isFetus() {
		return patientNum;
	}

	public boolean isHeartRate() {
		return (monitorType & HEART_RATE) == HEART_RATE;
	}

	public Paint getPaint() {
		return paint;
	}

	@Override
	public String toString() {
		return description;
	}
}
