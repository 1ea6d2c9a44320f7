/*
 * Extends the notification header with params, which hold a vfid and an integer result.
 */
package com.ralnoto.sdk.json;

public class FileNotifyJsonParse extends BaseNotifyJsonParse{
    private ParamObject params;

    public ParamObject getParams() {
        return params;
    }

    public void setParams(ParamObject params) {
        this.params = params;
    }

    /**
     * Prints params first and then the header, for example "FileNotifyJsonParse{params=null}
     * BaseNotifyJsonParse{...}" when params was never set.
     */
    @Override
    public String toString() {
        return "FileNotifyJsonParse{" +
                "params=" + params +
                "} " + super.toString();
    }

    /**
     * Unlike BaseResultJsonParse, which nests a Result object, this result is a bare int passed
     * through unchanged.
     */
    public static class ParamObject {
        private int vfid;
        private int result;

        public int getVfid() {
            return vfid;
        }

        public void setVfid(int vfid) {
            this.vfid = vfid;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        @Override
        public String toString() {
            return "ParamObject{" +
                    "vfid=" + vfid +
                    ", result=" + result +
                    '}';
        }
    }
}
