/*
 * Callback receiving the current play time and a finish message for a channel ID.
 */
package com.ralnoto.sdk.media;

public interface IPlaybackCallback {
    void setTime(long curPlayTime);

    void onReceiveFinishMSG(int ChannelID);
}
