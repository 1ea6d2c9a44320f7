package com.ralnoto.sdk.json;

import java.util.List;

/**
 * Reply of the alarm cloud video key query (OkHttpUtils.getAlarmUCloudSKey): result 1000 on
 * success (401 when the token expired) and one key per video id; the key is Base64 text.
 */
public class AlarmUCloudSKeyJsonParse {
    private int result;
    private String msg;
    /**
     * Each entry carries its own vid, so a key is looked up by vid rather than by its place in the
     * list.
     */
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AlarmUCloudSKeyJsonParse{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        private long vid;
        /**
         * Base64 text exactly as received; nothing here decodes it.
         */
        private String skey;

        public long getVid() {
            return vid;
        }

        public String getSkey() {
            return skey;
        }

        @Override
        public String toString() {
            // The key is left out so that a logged reply carries no key.
            return "DataBean{" +
                    "vid=" + vid +
                    '}';
        }
    }
}
