package com.ralnoto.bjaf.json;

import java.util.List;

/**
 * 云录像目录返回体 (list.php). Depending on the requested type, each entry is a device, a date or a
 * channel that has recordings. result 200 means success.
 */
public class UCloudRecCatalogJsonParse {

    /**
     * result : 200
     * data : [{"device_id":10086,"date":"20200913","channel":0,"type":2}]
     */

    private int result;
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int device_id;
        /**
         * Shown as it is, so it is kept as text.
         */
        private String date;
        private int channel;
        /**
         * The catalog level of the next request: device, date, channel or file list.
         */
        private int type;

        public int getDevice_id() {
            return device_id;
        }

        public String getDate() {
            return date;
        }

        public int getChannel() {
            return channel;
        }

        public int getType() {
            return type;
        }
    }
}
