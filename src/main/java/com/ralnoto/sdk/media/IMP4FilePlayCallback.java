/*
 * Callback reporting finish and errors by id, plus time, type and play-time updates.
 */
package com.ralnoto.sdk.media;

public interface IMP4FilePlayCallback {
    void onFinish(int id);

    void onError(int id, int errorCode);

    void onSetParam(int time, int type, int curplaytime);
}
