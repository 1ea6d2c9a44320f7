package com.ralnoto.sdk.media;

/**
 * Progress of a record download: the sender (the HSFileDownloader), the state (1 = finished,
 * -1 = failed) and the progress in percent.
 */
public interface IDownloadCallback {
    /**
     * sender is passed as Object; cast it to HSFileDownloader to reach the download.
     */
    void onDownloadProcess(Object sender, int nFlag, int nProcess);
}
