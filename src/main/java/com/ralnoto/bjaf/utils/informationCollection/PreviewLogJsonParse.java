package com.ralnoto.bjaf.utils.informationCollection;

import java.util.List;

/**
 * Plain data holder for preview log data: an int cwt plus a list of entries, each with an ip
 * string and int port and fr values. It has only getters, setters and toString, with no parsing or
 * checking.
 */
public class PreviewLogJsonParse {

    /**
     * msg : [{"ip": "203.0.113.1","port": "12345","fr": 7}] cwt : 12
     */

    private int cwt;
    private List<PreviewMsg> msg;

    public int getCwt() {
        return cwt;
    }

    public void setCwt(int cwt) {
        this.cwt = cwt;
    }

    public List<PreviewMsg> getMsg() {
        return msg;
    }

    public void setMsg(List<PreviewMsg> msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // The list prints each entry through PreviewMsg.toString, or prints null when msg has not
        // been set.
        return "PreviewLogJsonParse{" + "cwt=" + cwt + ", msg=" + msg + '}';
    }

    /**
     * Same fields as OnlineStateMsg, but a separate static nested type, so lists of one type
     * cannot be passed where the other is expected.
     */
    public static class PreviewMsg {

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
            // The ip is quoted in single quotes, so an empty or null ip stays visible in the
            // printed output.
            return "PreviewMsg{" + "ip='" + ip + '\'' + ", port=" + port + ", fr=" + fr + '}';
        }
    }
}
