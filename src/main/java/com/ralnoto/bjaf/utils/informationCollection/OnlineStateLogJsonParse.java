/*
 * Plain data holder for a list of online-state entries, each with an ip string and int port and fr
 * values. It has only getters, setters and toString, with no parsing or checking of its own.
 */
package com.ralnoto.bjaf.utils.informationCollection;

import java.util.List;

public class OnlineStateLogJsonParse {

    /**
     * msg : [{"ip": "203.0.113.1","port": "12345","fr": 7}]
     */

    private List<OnlineStateMsg> msg;

    public List<OnlineStateMsg> getMsg() {
        return msg;
    }

    public void setMsg(List<OnlineStateMsg> msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // The list's toString prints each entry through OnlineStateMsg.toString, or prints null
        // when msg is unset.
        return "OnlineStateLogJsonParse{" + "msg=" + msg + '}';
    }

    /**
     * Static nested class, so entries can be created without an enclosing OnlineStateLogJsonParse
     * instance.
     */
    public static class OnlineStateMsg {

        /**
         * ip : 203.0.113.1 port : 12345 fr : 7
         */

        private String ip;
        private int port;
        private int fr;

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
            // The ip is printed in single quotes, so an empty ip shows as '' and is not mistaken
            // for a missing field.
            return "OnlineStateMsg{" + "ip='" + ip + '\'' + ", port=" + port + ", fr=" + fr + '}';
        }
    }
}
