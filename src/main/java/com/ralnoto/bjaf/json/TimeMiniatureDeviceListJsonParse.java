package com.ralnoto.bjaf.json;

import java.util.List;

/**
 * 支持时光缩影的设备列表返回体 (tlv/check-device). type 0 means the device does not support it.
 */
public class TimeMiniatureDeviceListJsonParse extends BaseJsonParse {

    /**
     * result : 0
     * error_code : 0
     * data : [{"device_id":10086,"nickname":"camera","bind_status":20,"type":15}]
     */

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int device_id;
        private String nickname;
        /**
         * 20 means the device is already bound to a package.
         */
        private int bind_status;
        private int type;

        public int getDevice_id() {
            return device_id;
        }

        public String getNickname() {
            return nickname;
        }

        public int getBind_status() {
            return bind_status;
        }

        public int getType() {
            return type;
        }
    }
}
