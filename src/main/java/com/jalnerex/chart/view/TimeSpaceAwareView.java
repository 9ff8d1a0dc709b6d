package com.jalnerex.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalnerex.chart.util.ParentViewUtil;
import com.jalnerex.chart.util.ViewNestingException;

/**
 * Base for views that map time onto horizontal pixels. Subclasses report that scale through
 * getMillisecondsPerPixel.
 */
public abstract class TimeSpaceAwareView extends View {

    public TimeSpaceAwareView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Poka Yoke: be sure whether sub/parent-view supports the right scroll view or if its missing.
     * As this is a polymorphic method, deeper nested views will impact the performance.
     * @return the enclosing TimeScrollView.
     * @throws ViewNestingException fail fast if this view is not within a scroll view.
     */
    public TimeScrollView getScrollParent() throws ViewNestingException
    {
        // if we have scroll parent - use it.
        TimeScrollView scrollView = (TimeScrollView) ParentViewUtil.findScrollParent(getParent());
        // A null result throws ViewNestingException. A parent found that is not a TimeScrollView
        // makes the cast above throw ClassCastException instead.
        if (scrollView == null)
            throw new ViewNestingException ("This View must be contained somewhere within a TimeScrollView.");
        return scrollView;
    }

    /**
     * Milliseconds of data covered by one horizontal pixel, used to turn an x position into a
     * time.
     */
    public abstract double getMillisecondsPerPixel();
}
