/*
 * Contract for a container that tracks SynchronizedScrollView children and exposes shared scroll
 * offsets.
 */
package com.jalnerex.chart.view;

import java.util.Set;

public interface SynchronizedScrollViewGroup {
    void addSynchronizedView(SynchronizedScrollView view);

    Set<SynchronizedScrollView> getSynchronizedViews();

    int getPrimaryViewWidth();

    int getSynchronizedScrollX();

    int getSynchronizedScrollY();
}
