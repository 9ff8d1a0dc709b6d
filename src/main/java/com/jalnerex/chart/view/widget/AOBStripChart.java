/*
 * Converts screen density into the pixel scales a strip chart draws with, so that one minute of
 * data always spans the same physical width, 0.375 inch. calcXYPixelScales fills the inherited
 * scale fields from densityDpi. measureSize uses the same constant to size the view when the
 * layout leaves the size open. The width grows with the minutes elapsed between startTime and
 * getCurrentTime().
 */
package com.jalnerex.chart.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jalnerex.chart.view.StripChartView;

public abstract class AOBStripChart extends StripChartView {

    private static double MAJOR_X = 0.375;
    public static int MAX_HISTORY = 240;
    private static int DEFAULT_DENSITY = 240;

    private int history = 0;

    public AOBStripChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void calcXYPixelScales() {

        int DPI = getResources().getDisplayMetrics().densityDpi;
        // densityDpi is pixels per inch. At 480 dpi this gives oneMinute = 180 px, pixelsPerSecond
        // = 3, tenSeconds = 30 px and millisecondsPerPixel ≈ 333.3.
        oneMinute = DPI * MAJOR_X;
        pixelsPerSecond = oneMinute / 60.0;
        tenSeconds = 10 * pixelsPerSecond;
        millisecondsPerPixel = 1000.0 / pixelsPerSecond;
        // A subclass with a major step of 30 gets scaleY = 30 / 240 = 0.125.
        scaleY = getYMajor() / DEFAULT_DENSITY;
        densityScale = (double) DPI / DEFAULT_DENSITY;
    }

    @Override
    protected int measureSize(int measureSpec, int widthHeight) {
        int result = 0;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {

            int DPI = getResources().getDisplayMetrics().densityDpi;

            if (widthHeight == WIDTH) {
                // The width is the number of minutes to show times the pixels per minute. At 480
                // dpi, 240 minutes gives 43200 px.
                result = (int) (getHistory() * DPI * MAJOR_X);
            } else if (widthHeight == HEIGHT) {
                result = (int) (DPI * scaleY * getYDivisions() + 1.0 + textSize);
            }

            // Under AT_MOST the computed size is kept only if it fits inside the parent's limit.
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    private int getHistory() {

        if (getCurrentTime() != null) {

            long diff = getCurrentTime().getTime() - startTime.getTime();

            // whole minutes elapsed since the start time
            history = Math.round(diff / (1000 * 60 * 1));
        }

        // Before any time has elapsed, or with no current time, room is made for 240 minutes.
        // Otherwise the chart keeps 10 spare minutes past the elapsed time, so 50 minutes gives
        // 60.
        return history == 0 ? MAX_HISTORY : history + 10;
    }
}
