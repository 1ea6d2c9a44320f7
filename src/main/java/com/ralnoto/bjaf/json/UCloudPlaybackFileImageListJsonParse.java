package com.ralnoto.bjaf.json;

/**
 * 云录像缩略图请求的外层返回体. data is encrypted; once decrypted it parses as
 * UCloudPlaybackFileImageJsonParse. result 200 means success.
 */
public class UCloudPlaybackFileImageListJsonParse {

    /**
     * result : 200
     * data : encrypted image list
     */

    private int result;
    private String data;

    public int getResult() {
        return result;
    }

    public String getData() {
        return data;
    }
}
