/*
 * Holds a record-host lookup result: a result and error_code, plus one DataBean whose strings give
 * the address for listing, playing, downloading and thumbnails, tagged with a bucket_index.
 */
package com.ralnoto.bjaf.json;

public class UCloudRecHostListJsonParse {

    private int result;
    private int error_code;
    /**
     * Null until setData is called, so callers reading host addresses must check it first.
     */
    private DataBean data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only video and miniature have separate int port fields; list and download have none.
     * Record-file entries in UCloudRecFileJsonParse carry a bucket_index field of the same name.
     */
    public static class DataBean {

        private int bucket_index;
        private String list;  // 获取录制文件列表的域名和端口
        private String video;   // 播放录制文件的域名和端口
        private String download;    // 下载录制文件的域名和端口
        private String miniature;   // 缩略图的域名和端口
        private int miniature_port;
        private int video_port;

        public String getList() {
            return list;
        }

        public void setList(String list) {
            this.list = list;
        }

        public int getBucket_index() {
            return bucket_index;
        }

        public void setBucket_index(int bucket_index) {
            this.bucket_index = bucket_index;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public int getVideo_port() {
            return video_port;
        }

        public void setVideo_port(int video_port) {
            this.video_port = video_port;
        }

        public String getDownload() {
            return download;
        }

        public void setDownload(String download) {
            this.download = download;
        }

        public String getMiniature() {
            return miniature;
        }

        public void setMiniature(String miniature) {
            this.miniature = miniature;
        }

        public int getMiniature_port() {
            return miniature_port;
        }

        public void setMiniature_port(int miniature_port) {
            this.miniature_port = miniature_port;
        }
    }
}
