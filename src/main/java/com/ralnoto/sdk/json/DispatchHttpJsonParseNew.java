/*
 * Holds the dispatch reply by device id as read-only data. Unlike the model-based reply, the ports
 * sit one level deeper, so a caller goes from getData() to each DataBean and then to getTp() for
 * call_port and trans_port. No field has a setter, and absent keys leave ints at 0 and objects at
 * null.
 */
package com.ralnoto.sdk.json;

import java.util.List;

/**
 * Reply of the dispatch server by device id (DispatchUtils.dispatchFromHttpAsyncNew): code 2000
 * (Protocol.DISPATCH_NEW_OK) and the stream servers, each with its call and transport ports
 * under tp.
 */
public class DispatchHttpJsonParseNew {
    private int code;
    private String msg;
    /**
     * Null rather than an empty list when nothing was filled in, so check it before iterating.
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
        return "DispatchHttpJsonParseNew{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        private String domain;
        private String ip;
        /**
         * May be null when a server entry lacks tp. In that case getTp().getCall_port() throws
         * NullPointerException instead of giving 0.
         */
        private TpBean tp;

        public String getDomain() {
            return domain;
        }

        public String getIp() {
            return ip;
        }

        public TpBean getTp() {
            return tp;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "domain='" + domain + '\'' +
                    ", ip='" + ip + '\'' +
                    ", tp=" + tp +
                    '}';
        }

        public static class TpBean {
            private int call_port;
            private int trans_port;

            public int getCall_port() {
                return call_port;
            }

            public int getTrans_port() {
                return trans_port;
            }

            /**
             * Prints both ports; the enclosing DataBean.toString embeds this text under tp, so one
             * log line shows the whole server entry.
             */
            @Override
            public String toString() {
                return "TpBean{" +
                        "call_port=" + call_port +
                        ", trans_port=" + trans_port +
                        '}';
            }
        }
    }
}
