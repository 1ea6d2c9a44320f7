/*
 * Stand-in for the fisheye panorama view's OnPicInPicClickListener (com.example.hyfisheyepano,
 * not served by any registry): a tap on the picture-in-picture pane of GLFisheyeView.
 */
package com.example.hyfisheyepano;

public interface OnPicInPicClickListener {
    void onPicInPicClick();
}
