/*
 * Stand-in for SwipeToLoadLayout's OnRefreshListener (not served by any registry): called when a
 * pull-down is released past the header's height.
 */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
