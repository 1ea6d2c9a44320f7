package com.ralnoto.bjaf.json;

import java.util.List;

/**
 * 云录像缩略图列表 (the decrypted data of UCloudPlaybackFileImageListJsonParse). Each entry links a
 * recording file id to its image URL. result 200 means success.
 */
public class UCloudPlaybackFileImageJsonParse {

    /**
     * result : 200
     * count : 1
     * data : [{"id":123,"url":"image URL"}]
     */

    private int result;
    private int count;
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
