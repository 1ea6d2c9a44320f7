package com.ralnoto.bjaf.ui.rulerview.bean;

/**
 * Reports the time under the ruler's mark while the ruler is moved.
 */
public interface OnBarMoveListener {
    /**
     * A drag step; isLeft is true when the time under the mark went back (toward earlier times).
     */
    void onDragBar(boolean isLeft, long currentTime);

    /**
     * The time under the mark while the ruler moves.
     */
    void onBarMoving(long currentTime);

    /**
     * The ruler stopped inside the day; currentTime is the time under the mark.
     */
    void onBarMoveFinish(long currentTime);

    /**
     * The ruler stopped before the day's start and was put back on it.
     */
    void onMoveExceedStartTime();

    /**
     * The ruler stopped after the day's end and was put back on it.
     */
    void onMoveExceedEndTime();

    /**
     * Zooming reached the largest scale.
     */
    void onMaxScale();

    /**
     * Zooming reached the smallest scale.
     */
    void onMinScale();
}
