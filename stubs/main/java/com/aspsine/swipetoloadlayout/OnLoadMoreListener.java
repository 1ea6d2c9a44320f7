/*
 * Stand-in for SwipeToLoadLayout's OnLoadMoreListener (not served by any registry): called when a
 * pull-up is released past the footer's height.
 */
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
