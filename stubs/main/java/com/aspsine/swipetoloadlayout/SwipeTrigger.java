/*
 * Stand-in for SwipeToLoadLayout's SwipeTrigger (not served by any registry): what a header or
 * footer is told while it is dragged. In onMove, y is the drag distance: positive for the header
 * (pulled down), negative for the footer (pulled up); isComplete is true while the layout moves
 * back after a finished refresh or load; automatic is true when the layout moves by itself.
 */
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
