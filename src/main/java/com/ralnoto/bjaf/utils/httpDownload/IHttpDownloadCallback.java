package com.ralnoto.bjaf.utils.httpDownload;

/**
 * Result callback for one download.
 */
public interface IHttpDownloadCallback {

    /**
     * 下载回调
     *
     * @param retCode 状态码
     * @param id      下载的唯一标识ID
     */
    void onDownload(int retCode, int id);
}
