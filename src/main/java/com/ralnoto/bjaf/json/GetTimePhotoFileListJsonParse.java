package com.ralnoto.bjaf.json;

import java.util.List;

/**
 * 时光相册场景的帧文件列表返回体 (api/v1/getList). An empty continue_token means the last page.
 */
public class GetTimePhotoFileListJsonParse {

    /**
     * code : 0
     * dir : folder of the files on the download server
     * continue_token : token of the next page, "" on the last one
     * list : [{"name":"000001.h264","size":35210}]
     */

    private int code;
    private String dir;
    private String continue_token;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public String getDir() {
        // The folder on the download server that the names in list belong to.
        return dir;
    }

    public String getContinue_token() {
        // Request the next page with this token. Stop once it is empty, since "" marks the last
        // page.
        return continue_token;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        /**
         * File size in bytes.
         */
        private int size;

        public String getName() {
            return name;
        }

        public int getSize() {
            return size;
        }
    }
}
