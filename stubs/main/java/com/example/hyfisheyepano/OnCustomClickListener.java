/*
 * Stand-in for the fisheye panorama view's OnCustomClickListener (com.example.hyfisheyepano, not
 * served by any registry): a tap or double tap on a pane of GLFisheyeView, with the pane's window
 * index.
 */
package com.example.hyfisheyepano;

public interface OnCustomClickListener {
    void onClick(int index);

    void onDoubleClick(int index);
}
