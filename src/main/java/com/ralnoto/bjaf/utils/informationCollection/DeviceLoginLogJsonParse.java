/*
 * Plain bean for a device login log entry: a list of DeviceLoginMsg records, each with an IP
 * address, a port and an fr value, with getters, setters and toString at both levels.
 */
package com.ralnoto.bjaf.utils.informationCollection;

import java.util.List;

/**
 * 设备登录日志
 */
@SuppressWarnings("unused")
public class DeviceLoginLogJsonParse {
    /**
     * msg : [{"ip":"203.0.113.10","port":0,"fr":0},{"ip":"203.0.113.10","port":0,"fr":1}]
     */

    private List<DeviceLoginMsg> msg;

    /**
     * Returns the stored list reference itself, or null if none was set.
     */
    public List<DeviceLoginMsg> getMsg() {
        return msg;
    }

    public void setMsg(List<DeviceLoginMsg> msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "DeviceLoginLogJsonParse{" +
                "msg=" + msg +
                '}';
    }

    /**
     * One entry of msg. It is static so it can be created without a DeviceLoginLogJsonParse
     * instance.
     */
    public static class DeviceLoginMsg {
        /**
         * ip : 203.0.113.10
         * port : 0
         * fr : 0
         */

        private String ip;// 设备IP地址
        private int port;// 端口号
        /**
         * Integer flag; the sample above shows the values 0 and 1.
         */
        private int fr;// 设备标识

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public int getFr() {
            return fr;
        }

        public void setFr(int fr) {
            this.fr = fr;
        }

        @Override
        public String toString() {
            return "DeviceLoginMsg{" +
                    "ip='" + ip + '\'' +
                    ", port=" + port +
                    ", fr=" + fr +
                    '}';
        }
    }

}
