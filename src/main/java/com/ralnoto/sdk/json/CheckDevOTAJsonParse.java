package com.ralnoto.sdk.json;

/**
 * Reply of the device OTA check (OkHttpUtils.checkDeviceOTA): code 200 when the server answered,
 * and in data the new version's name, the text to show and the time the upgrade may take.
 */
public class CheckDevOTAJsonParse {
    /**
     * 200 says only that the server answered; whether there is a new version is read from data.
     */
    private int code;
    private String msg;
    /**
     * Stays null when the reply has no data object, so check it before reading any version fields.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CheckDevOTAJsonParse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        private String versionName;
        private String popup;
        /**
         * Passed on exactly as the server sends it; no unit or limit is applied here.
         */
        private int timeout;

        public String getVersionName() {
            return versionName;
        }

        public String getPopup() {
            return popup;
        }

        public int getTimeout() {
            return timeout;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "versionName='" + versionName + '\'' +
                    ", popup='" + popup + '\'' +
                    ", timeout=" + timeout +
                    '}';
        }
    }
}
