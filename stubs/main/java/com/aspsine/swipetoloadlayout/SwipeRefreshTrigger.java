/*
 * Stand-in for SwipeToLoadLayout's SwipeRefreshTrigger (not served by any registry): a header that
 * is told when refreshing starts.
 */
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
