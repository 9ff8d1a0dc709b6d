/*
 * Configures the strip chart for uterine activity from the mother. The main labels are drawn in
 * mmHg from 0 to 100. A second column of kPa labels is drawn from the current minute back toward
 * the left edge.
 */
package com.jalnerex.chart.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.jalnerex.chart.model.WaveType;

public class UAView extends AOBStripChart {

    /**
     * Four divisions of 25 mmHg reach 100, which matches the top value passed to drawYLabels
     * below.
     */
    private static int yMajor = 25;
    private static int yMinor = 5;
    private static int yMajorDivisions = 4;
    private static String preLabel = "UA ";
    private static String mmHg = " mmHg";
    private static String kPa = " kPa";

    public UAView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void drawYLabels(Canvas canvas, float topLine, float bottomLine, Paint textPaint, float currentMinuteLine, int left, int right) {

        drawYLabels(canvas, topLine, bottomLine, textPaint, currentMinuteLine, left, right, 2, mmHg, preLabel, 100, LABEL_BOTTOM, yMajor);

        // draw kPa labels
        int kPaMajor = 2;
        int yValue;
        float yPixel;
        String units, label;
        double scale = calcScale(13.33);

        // kPa ticks sit 2 kPa apart. Their pixel spacing is 2 times the scale that calcScale
        // returns.
        double yTick = kPaMajor * scale;

        // The kPa columns start one minute left of the current minute line. They repeat every 3
        // minutes leftward until x drops below 0.
        int currentMinuteX = (int)(currentMinuteLine - oneMinute);

        for (int i = currentMinuteX; i >= 0; i = (int) (i - 3 * oneMinute)) {

            units = kPa;
            label = preLabel;

            // Each column labels 0, 2, 4 … kPa from the bottom line upward until it passes the top
            // line.
            for (yPixel = bottomLine, yValue = 0; yPixel >= topLine; yPixel -= yTick, yValue += kPaMajor) {

                String text = label + yValue + units;
                float halfMinuteLine = (float)(i + (oneMinute / 2));
                // Adding half the text size to y roughly centres the label on its tick.
                float labelY = yPixel + textPaint.getTextSize() / 2;
                canvas.drawText(text, halfMinuteLine, labelY, textPaint);
                // Only the bottom label of each column carries the "UA " prefix and the " kPa"
                // unit. Every label above it shows just the number.
                units = "";
                label = "";
            }
        }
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
        return 0;
    }

    @Override
    protected boolean isValidWaveType(WaveType waveType) {
        // A wave is plotted only if it is both from the mother and a UA wave.
        return waveType.isMother() && waveType.isUA();
    }
}
