package com.jalnerex.chart.view;

/**
 * A scroll view that belongs to a SynchronizedScrollViewGroup, reachable through
 * getSynchParentView, and can be zoomed.
 */
public interface SynchronizedScrollView {
    /**
     * Manual link to assign an owner parent view manually.
     *
     * @param ecgViewGroupId id of the ECGViewGroup.
     */
    void setEcgViewGroupId(int ecgViewGroupId);

    /**
     * A reference to its parent view.
     *
     * @return valid reference to an ECGViewGroup.
     */
    SynchronizedScrollViewGroup getSynchParentView();

    /**
     * Sets a value for zoom of this View.
     *
     * @param zoom scaling factor of the ECGView.
     */
    void setZoom(double zoom);
}
