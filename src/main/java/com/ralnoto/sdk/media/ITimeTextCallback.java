package com.ralnoto.sdk.media;

/**
 * Receives the time of the frame on screen, as text, for the time OSD of a player.
 */
public interface ITimeTextCallback {
    /**
     * strTime arrives as finished text and is shown as it comes.
     */
    void setTimeText(String strTime);
}
