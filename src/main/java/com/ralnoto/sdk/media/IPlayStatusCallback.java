package com.ralnoto.sdk.media;

/**
 * 播放状态通知
 */
public interface IPlayStatusCallback {
    //播放会话token过期
    void onSessionExpired(int nSession, int nSdk, int isHD);
}
