package com.ralnoto.sdk.json;

import java.util.List;

/**
 * Device reply to a get or set properties request: the common header, and in data one entry per
 * data point asked for, with the data point id, its own result code (1000 = ok) and its value
 * (a number, text, or a nested object that callers re-read with their own parse class).
 */
public class GetConfigResultJsonParse extends BaseResultJsonParse {
    private Data data;

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GetConfigResultJsonParse{" +
                "data=" + data +
                "} " + super.toString();
    }

    public static class Data {
        /**
         * The field name is the reply's key; renaming it leaves the whole list null.
         */
        private List<PObject> dplist_result;

        public List<PObject> getDplist_result() {
            return dplist_result;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "dplist_result=" + dplist_result +
                    '}';
        }

        public static class PObject {
            /**
             * A long, matching how data point ids are read everywhere in these replies.
             */
            private long dpid;
            private int code;
            /**
             * Read it only when this entry's code is 1000; single data points can fail even when
             * the request as a whole succeeds.
             */
            private Object value;

            public long getDpid() {
                return dpid;
            }

            public int getCode() {
                return code;
            }

            public Object getValue() {
                return value;
            }

            @Override
            public String toString() {
                return "PObject{" +
                        "dpid=" + dpid +
                        ", code=" + code +
                        ", value=" + value +
                        '}';
            }
        }
    }
}
