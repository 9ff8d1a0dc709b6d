/*
 * Configures the shared strip chart for fetal heart rate. It supplies the y axis settings, the bpm
 * label text and a filter that accepts only heart-rate waves. The base class uses these overrides
 * for scaling, drawing and deciding which waves to plot.
 */
package com.jalnerex.chart.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.jalnerex.chart.model.WaveType;

/**
 * @Description fetal heart rate strip chart view
 */
public class FetalHeartRateView extends AOBStripChart {

    /**
     * The axis starts at 30 bpm and climbs in 30 bpm major steps with 10 bpm minor lines. Seven
     * divisions reach 30 + 7 × 30 = 240 bpm.
     */
    private static final int minYValue = 30;
    private static final int yMajor = 30;
    private static final int yMinor = 10;
    private static final int yMajorDivisions = 7;
    private static final String bpm = " bpm";
    private static final String preLabel = "FHR ";

    public FetalHeartRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void drawYLabels(Canvas canvas, float topLine, float bottomLine, Paint textPaint, float currentMinuteLine, int left, int right) {
        // The 240 passed here equals the top of the axis computed from the constants above.
        drawYLabels(canvas, topLine, bottomLine, textPaint, currentMinuteLine, left, right, 3, bpm, preLabel, 240, LABEL_TOP, yMajor);
    }

    @Override
    protected int getYDivisions() {
        return yMajorDivisions;
    }

    @Override
    protected double getYMajor() {
        return yMajor;
    }

    @Override
    protected double getYMinor() {
        return yMinor;
    }

    @Override
    protected float getMinYValue() {
        return minYValue;
    }

    @Override
    protected boolean isValidWaveType(WaveType waveType) {
        // Any heart-rate wave type passes, with no check of its source.
        return waveType.isHeartRate();
    }
}
