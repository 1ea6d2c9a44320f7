package com.ralnoto.bjaf.entities;

/**
 * A device found (or typed in) while adding a self-organised network kit. select is its check box
 * in the list.
 */
public class TheIndependentNetworkDeviceInfo {
    private String deviceId;
    // what a device typed in or found through the cloud logs in with (as for any device added by
    // its ID); the LAN search sets the ones the device reports
    private String user = "admin";
    private String pwd = "";
    /**
     * ip and port stay null and 0 until something sets them.
     */
    private String ip;
    private int port;
    /**
     * Starts false, so every device enters the list unchecked.
     */
    private boolean select;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUser() {
        return user;
    }

    /**
     * Setting user or pwd replaces the login defaults above.
     */
    public void setUser(String user) {
        this.user = user;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
