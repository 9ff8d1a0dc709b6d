/*
 * Single-bit flags, so kinds can be tested with a bitwise AND.
 */
package com.jalnerex.chart.model;

public interface WaveTypeConstants {
	public static final byte SPO2 = 0x10;

	public static final byte UA = 0x08;

	public static final byte HEART_RATE = 0x04;

	public static final byte FETAL = 0x02;

	public static final byte MATERNAL = 0x01;

}
