/*
 * Turns the linked chart's scroll position into the clock time shown at its visible edge.
 */
package com.jalnerex.chart.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jalnerex.chart.view.RealTimeScrollView;
import com.jalnerex.chart.view.ScrollLinkedTextView;
import com.jalnerex.chart.view.TimeSpaceAwareView;

import java.util.Date;

public class RelativeTimeDisplay extends ScrollLinkedTextView<Date> {

    public RelativeTimeDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Date getLinkedValues(TimeSpaceAwareView linkedView) {
        if (linkedView == null) {
            return null;
        }

        double millisecondsPerPixel = linkedView.getMillisecondsPerPixel();

        // The scroll parent must be a RealTimeScrollView, because only that type supplies the
        // current time. Any other parent makes this cast throw.
        RealTimeScrollView linkedScrollLayout = (RealTimeScrollView)linkedView.getScrollParent();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int scrollX = linkedView.getMeasuredWidth() - screenWidth - linkedScrollLayout.getScrollX();
        Date currentTime = linkedScrollLayout.getCurrentTime();
        long linkedDisplacementMs = (long)(scrollX * millisecondsPerPixel);
        // Walking back from now by the scrolled-back distance gives the time at the edge. At 333.3
        // ms per pixel, 1000 px back from 12:00:00 gives about 11:54:27.
        linkedDisplacementMs = currentTime.getTime() - linkedDisplacementMs;

        return new Date(linkedDisplacementMs);
    }
}
