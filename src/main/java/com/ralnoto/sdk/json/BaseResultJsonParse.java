/*
 * Read-only header of a reply: an id, a channel, a method id, a timestamp and a nested Result of
 * two integer codes. Other classes here extend it or hold it as a field, adding their own payload
 * beside these values.
 */
package com.ralnoto.sdk.json;

public class BaseResultJsonParse {
    private int id;
    private int chn;
    private int method_id;
    private long ts;
    /**
     * Like every field in this class and in Result, it has no setter, so it stays null unless
     * reflection fills it, and toString then prints "result=null".
     */
    private Result result;

    public int getId() {
        return id;
    }

    public int getChn() {
        return chn;
    }

    public int getMethodId() {
        return method_id;
    }

    public long getTs() {
        return ts;
    }

    public Result getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "BaseResultJsonParse{" +
                "id=" + id +
                ", chn=" + chn +
                ", method_id=" + method_id + "(0x" + Integer.toHexString(method_id) + ")" +
                ", ts=" + ts +
                ", result=" + result +
                '}';
    }

    public static class Result {
        private int code;
        private int desc;

        public int getCode() {
            return code;
        }

        public int getDesc() {
            return desc;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "code=" + code +
                    ", desc=" + desc +
                    '}';
        }
    }
}
