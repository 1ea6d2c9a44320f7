package com.ralnoto.sdk.json;

/**
 * Device reply to a file download request (DeviceFileSetting): the common header, and in data
 * the size in bytes of the file that follows and its MD5.
 */
public class DownloadFileRespJsonParse extends BaseResultJsonParse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "DownloadFileRespJsonParse{" +
                "data=" + data +
                "} " + super.toString();
    }

    public static class DataBean {
        /**
         * A long, so a size past 2 GB still fits; it is the number of bytes that follow this
         * reply.
         */
        private long size;
        /**
         * MD5 of the file as the device reports it, so the bytes that follow can be checked
         * against it.
         */
        private String md5;

        public long getSize() {
            return size;
        }

        public String getMd5() {
            return md5;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "size=" + size +
                    ", md5='" + md5 + '\'' +
                    '}';
        }
    }
}
