/*
 * Shows how many whole minutes the linked chart's viewport is scrolled back from its newest edge.
 */
package com.jalnerex.chart.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jalnerex.chart.view.ScrollLinkedTextView;
import com.jalnerex.chart.view.TimeSpaceAwareView;

public class DisplacedTimeDisplay extends ScrollLinkedTextView<Integer> {

    public DisplacedTimeDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Integer getLinkedValues(TimeSpaceAwareView linkedView) {
        if (linkedView == null) {
            return null;
        }

        double millisecondsPerPixel = linkedView.getMillisecondsPerPixel();

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Measured width minus screen width is the furthest the chart can scroll. Subtracting the
        // current scroll gives the pixels back from the newest data. For example, 3000 − 1080 −
        // 920 = 1000 px.
        int scrollX = linkedView.getMeasuredWidth() - screenWidth - linkedView.getScrollParent().getScrollX();
        long displacementMs = (long)(scrollX * millisecondsPerPixel);

        // Integer division truncates toward zero. At 333.3 ms per pixel, 1000 px is 333333 ms,
        // which is 5 minutes.
        return ((int)displacementMs) / (1000 * 60);
    }
}
