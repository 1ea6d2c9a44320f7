/*
 * Holds one model-based dispatch reply as read-only data. The outer object gives the status and
 * message, and each ServiceObject names one server by domain and IP, with the two ports a caller
 * connects to. Nothing in the class sets a field, so the values are whatever the JSON reader
 * filled in, and a key absent from the reply leaves its field at the Java default (0 or null).
 */
package com.ralnoto.sdk.json;

import java.util.List;

/**
 * Reply of the dispatch server by model (DispatchUtils.dispatchFromHttpAsync): code 1400
 * (Protocol.DISPATCH_OK) and the services, one per server, with the model it serves.
 */
public class DispatchHttpJsonParse {
    private int code;
    private String msg;
    /**
     * Null rather than an empty list when nothing was filled in, so check it before iterating.
     */
    private List<ServiceObject> services;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ServiceObject> getServices() {
        return services;
    }

    @Override
    public String toString() {
        return "DispatchHttpJsonParse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", services=" + services +
                '}';
    }

    public static class ServiceObject {
        private String model;
        private String domain;
        private String ip;
        /**
         * The underscored names are the reply's keys as written; a renamed field would no longer
         * pick up its key.
         */
        private int call_port;
        private int trans_port;

        public String getModel() {
            return model;
        }

        public String getDomain() {
            return domain;
        }

        public String getIp() {
            return ip;
        }

        public int getCall_port() {
            return call_port;
        }

        public int getTrans_port() {
            return trans_port;
        }

        @Override
        public String toString() {
            return "ServiceObject{" +
                    "model='" + model + '\'' +
                    ", domain='" + domain + '\'' +
                    ", ip='" + ip + '\'' +
                    ", call_port=" + call_port +
                    ", trans_port=" + trans_port +
                    '}';
        }
    }
}
