package com.ralnoto.bjaf.ui.rulerview.bean;

/**
 * Reports the span chosen with the two handles of the ruler's selection area.
 */
public interface OnSelectedTimeListener {
    /**
     * A handle moved; the span now runs from startTime to endTime.
     */
    void onDragging(long startTime, long endTime);

    /**
     * The span would grow past its maximum.
     */
    void onMaxTime();

    /**
     * The span would shrink below its minimum.
     */
    void onMinTime();
}
