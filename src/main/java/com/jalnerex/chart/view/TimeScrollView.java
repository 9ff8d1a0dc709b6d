/*
 * Horizontal scroll container with shortcuts to either end of its content. StripChartView reads
 * its scroll offset to find the visible time window.
 */
package com.jalnerex.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class TimeScrollView extends HorizontalScrollView {
       public TimeScrollView(Context context) {
        super(context);
    }

    public TimeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void scrollToEnd()
    {
        // The right end is the current-time end of a strip chart.
        this.fullScroll(FOCUS_RIGHT);
    }

    public void scrollToBeginning()
    {
        this.fullScroll(FOCUS_LEFT);
    }
}
