/*
 * Records the login attempts to one device: its ID and login time, ordered lists of
 * dispatch-server and forward-server attempts, and an optional list of other dispatch servers. The
 * newest attempt of each kind is taken to be the last element of its list. clone copies only the
 * top-level object, so a clone shares its lists and their server entries with the original. The
 * nested types each have their own clone for copying single entries.
 */
package com.ralnoto.sdk.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录设备的日志记录
 */
public class LoginLogInfo implements Cloneable{
    private int deviceID;
    private long loginTime;
    /**
     * The constructor creates this list and forwardServersList empty. The setters can replace
     * either one, including with null, which the last-entry getters tolerate.
     */
    private List<DispatchServer> dispatchServerList;
    private List<ForwardServer> forwardServersList;
    //其它调度
    private List<DispatchServer> otherDispatchServerList;

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public List<DispatchServer> getDispatchServerList() {
        return dispatchServerList;
    }

    public void setDispatchServerList(List<DispatchServer> dispatchServerList) {
        this.dispatchServerList = dispatchServerList;
    }

    public List<ForwardServer> getForwardServersList() {
        return forwardServersList;
    }

    public void setForwardServersList(List<ForwardServer> forwardServersList) {
        this.forwardServersList = forwardServersList;
    }

    /**
     * Starts both main lists empty so callers can append to them at once. A freshly built object's
     * toString shows [] for them and null for otherDispatchServerList.
     */
    public LoginLogInfo() {
        dispatchServerList = new ArrayList<>();
        forwardServersList = new ArrayList<>();
    }

    public List<DispatchServer> getOtherDispatchServerList() {
        return otherDispatchServerList;
    }

    public void setOtherDispatchServerList(List<DispatchServer> otherDispatchServerList) {
        this.otherDispatchServerList = otherDispatchServerList;
    }

    /**
     * Returns the last element as the most recent dispatch attempt, or null when the list is null
     * or empty. For example, with entries [A, B] it returns B.
     */
    public DispatchServer getLastDispatchServer(){
        DispatchServer ret = null;
        if (dispatchServerList != null && dispatchServerList.size()>0){
            ret = dispatchServerList.get(dispatchServerList.size() - 1);
        }
        return ret;
    }

    /**
     * Same rule as getLastDispatchServer, applied to the forward-server list.
     */
    public ForwardServer getLastForwardServer(){
        ForwardServer ret = null;

        if (null != forwardServersList && forwardServersList.size() > 0) {
            ret = forwardServersList.get(forwardServersList.size() - 1);
        }
        return ret;
    }

    /**
     * 转发服务器
     */
    public static class ForwardServer implements Cloneable{
        /**
         * One forward-server attempt: its address as ip, ipv6 and port, its start time, an error
         * code and text, a command, and a result code and value. All are set freely with no
         * validation.
         */
        private int ipType;
        private long forwardTime;   //转发的起始时间
        private String ip;
        private String ipv6;
        private int port;
        private int errorCode;
        private String errorDesc;
        private int cmd;
        private int resultCode;
        private int resultValue;

        public int getIpType() {
            return ipType;
        }

        public void setIpType(int ipType) {
            this.ipType = ipType;
        }

        public long getForwardTime() {
            return forwardTime;
        }

        public void setForwardTime(long forwardTime) {
            this.forwardTime = forwardTime;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getIpv6() {
            return ipv6;
        }

        public void setIpv6(String ipv6) {
            this.ipv6 = ipv6;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorDesc() {
            return errorDesc;
        }

        public void setErrorDesc(String errorDesc) {
            this.errorDesc = errorDesc;
        }

        public int getCmd() {
            return cmd;
        }

        public void setCmd(int cmd) {
            this.cmd = cmd;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getResultValue() {
            return resultValue;
        }

        public void setResultValue(int resultValue) {
            this.resultValue = resultValue;
        }

        public ForwardServer() {
        }

        /**
         * Object.clone copies every field. Those fields are primitives or immutable Strings, so
         * the copy is fully separate from the original. Because the class implements Cloneable,
         * Object.clone does not throw here, and the catch branch that would return null is not
         * reached.
         */
        @Override
        public ForwardServer clone() {
            ForwardServer cloneObj = null;
            try {
                cloneObj = (ForwardServer) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return cloneObj;
        }

        /**
         * The string fields are wrapped in quotes, so a null ip prints as 'null'. LoginLogInfo's
         * toString calls this for each entry in its lists.
         */
        @Override
        public String toString() {
            return "ForwardServer{" +
                    "ipType=" + ipType +
                    ", forwardTime=" + forwardTime +
                    ", ip='" + ip + '\'' +
                    ", ipv6='" + ipv6 + '\'' +
                    ", port=" + port +
                    ", errorCode=" + errorCode +
                    ", errorDesc='" + errorDesc + '\'' +
                    ", cmd=" + cmd +
                    ", resultCode=" + resultCode +
                    ", resultValue=" + resultValue +
                    '}';
        }
    }

    /**
     * 调度服务器
     */
    public static class DispatchServer implements Cloneable{
        /**
         * One dispatch-server attempt. It has the same address, time, error and command fields as
         * ForwardServer, but no ipType and no result code or value.
         */
        private long dispatchTime;   //开始调度的时间
        private String ip;
        private String ipv6;
        private int port;
        private int errorCode;
        private String errorDesc;
        private int cmd;

        public long getDispatchTime() {
            return dispatchTime;
        }

        public void setDispatchTime(long dispatchTime) {
            this.dispatchTime = dispatchTime;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getIpv6() {
            return ipv6;
        }

        public void setIpv6(String ipv6) {
            this.ipv6 = ipv6;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorDesc() {
            return errorDesc;
        }

        public void setErrorDesc(String errorDesc) {
            this.errorDesc = errorDesc;
        }

        public int getCmd() {
            return cmd;
        }

        public void setCmd(int cmd) {
            this.cmd = cmd;
        }

        /**
         * Works like ForwardServer.clone. With only primitive and String fields, the clone shares
         * nothing mutable with the original.
         */
        @Override
        public DispatchServer clone() {
            DispatchServer cloneObj = null;
            try {
                cloneObj = (DispatchServer) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return cloneObj;
        }

        /**
         * Produces the per-entry text that appears inside LoginLogInfo's printed dispatch lists.
         */
        @Override
        public String toString() {
            return "DispatchServer{" +
                    "dispatchTime=" + dispatchTime +
                    ", ip='" + ip + '\'' +
                    ", ipv6='" + ipv6 + '\'' +
                    ", port=" + port +
                    ", errorCode=" + errorCode +
                    ", errorDesc='" + errorDesc + '\'' +
                    ", cmd=" + cmd +
                    '}';
        }
    }

    /**
     * Shallow copy: the clone gets the same three list objects as the original, so adding to
     * dispatchServerList through either object shows up in both. To keep them apart, give the
     * clone new lists, copying entries with their own clone where needed.
     */
    @Override
    public LoginLogInfo clone() {
        LoginLogInfo loginLogInfo = null;
        try {
            loginLogInfo = (LoginLogInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return loginLogInfo;
    }

    /**
     * Each list prints through its own toString, which calls every entry's toString, so one log
     * line holds every recorded attempt.
     */
    @Override
    public String toString() {
        return "LoginLogInfo{" +
                "deviceID=" + deviceID +
                ", loginTime=" + loginTime +
                ", dispatchServerList=" + dispatchServerList +
                ", forwardServersList=" + forwardServersList +
                ", otherDispatchServerList=" + otherDispatchServerList +
                '}';
    }
}
