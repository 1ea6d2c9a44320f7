package com.ralnoto.sdk.json;

import java.util.List;

/**
 * Reply of the device cloud info query (OkHttpUtils.queryDevicePlatformInfo): code 1200
 * (Protocol.SHADOW_OK) on success and one entry per asked device id, with its platform, model
 * and the data points asked for (each dps element is a one-key object, key = data point id).
 */
public class DeviceCloudInfoJsonParse {
    /**
     * Success is 1200 (Protocol.SHADOW_OK), not 200, so a test against 200 never matches.
     */
    private int code;
    private String msg;
    /**
     * One entry per device id asked for; find a device by did.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "DeviceCloudInfoJsonParse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        private int did;
        private int platform;
        private String model;
        /**
         * Each element is a one-key object, data point id to value. It is Object because the value
         * types differ, so callers read both key and value themselves.
         */
        private List<Object> dps;

        public int getDid() {
            return did;
        }

        public int getPlatform() {
            return platform;
        }

        public String getModel() {
            return model;
        }

        public List<Object> getDps() {
            return dps;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "did=" + did +
                    ", platform=" + platform +
                    ", model='" + model + '\'' +
                    ", dps=" + dps +
                    '}';
        }
    }
}
