/*
 * Stores one minute of float samples, placing each point by its elapsed time since start, and
 * keeps the pixel width of one sample.
 */
package com.jalnerex.chart.model;

import java.util.Date;

public class Wave {

	private float yValues[];
	private int milliSecondsPerSample;
	private float blockSize;
	private Date start;

	public Wave(Date start, int samplesPerSecond, float pixelsPerSecond) {
		// Pixels per sample: 100 pixels per second at 4 samples per second gives 25.
		blockSize = pixelsPerSecond / samplesPerSecond;

		milliSecondsPerSample = 1000 / samplesPerSecond;
		// holds one minute of samples
		yValues = new float[samplesPerSecond * 60];

		this.start = start;
	}

	public void addPoint(Date time, float y) {
		// convert the elapsed time since start into a sample index
		long timeDiffInms = time.getTime() - start.getTime();
		// The cast narrows the difference before dividing; at 250 ms per sample, 1300 ms after
		// start gives index 5.
		int index = (int) timeDiffInms / milliSecondsPerSample;
		yValues[index] = y;
	}

	public float[] getYValues() {
		return yValues;
	}

	public void setYValues(float[] yValues) {
		this.yValues = yValues;
	}

	public float getBlockSize() {
		return blockSize;
	}

}
